// Stand-in for the smart-home SDK's temperature unit.
package com.tuya.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius, Fahrenheit
}
