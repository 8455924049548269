// Stand-in for the smart-home SDK's event SceneModifyActionEventModel.
package com.tuyasmart.stencil.event.type;

public class SceneModifyActionEventModel {
}
