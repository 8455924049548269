// Stand-in for the smart-home SDK's event MyDeviceListUpdateModel.
package com.tuyasmart.stencil.event.type;

public class MyDeviceListUpdateModel {
}
