// Stand-in for the smart-home SDK's event ShareNewEventModel.
package com.tuyasmart.stencil.event.type;

public class ShareNewEventModel {
}
