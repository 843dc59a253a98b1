/* Stand-in for the XG (Tencent) push service's XGPushRegisterResult: a device registration (the
 * project reads nothing from it). */
package com.tencent.android.tpush;

/**
 * Empty in this stub, unlike XG's register result, which carries the device token read with
 * getToken().
 */
public class XGPushRegisterResult {
}
