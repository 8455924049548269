// Stand-in for the smart-home SDK's event SceneRefreshModel.
package com.tuyasmart.stencil.event.type;

public class SceneRefreshModel {
}
