// Stand-in for the smart-home SDK's "temperature unit changed" event.
package com.tuyasmart.stencil.event.type;

public class TemperatureUpdateModel {
}
