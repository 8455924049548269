// Stand-in for the smart-home SDK's event PersonalInfoEventModel.
package com.tuyasmart.stencil.event.type;

public class PersonalInfoEventModel {
}
