// Stand-in for the smart-home SDK's event PageCloseEventModel.
package com.tuyasmart.stencil.event.type;

public class PageCloseEventModel {
}
