// Stand-in for the smart-home SDK's event SceneListModifyEventModel.
package com.tuyasmart.stencil.event.type;

public class SceneListModifyEventModel {
}
