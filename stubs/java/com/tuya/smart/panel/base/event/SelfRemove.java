// Stand-in for the smart-home panel's "this device removed itself" event.
package com.tuya.smart.panel.base.event;

public class SelfRemove {
}
