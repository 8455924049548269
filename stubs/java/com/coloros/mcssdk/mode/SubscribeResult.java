// Stand-in for OPPO push's SubscribeResult: one alias or tag of this device (the stand-in keeps none).
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
