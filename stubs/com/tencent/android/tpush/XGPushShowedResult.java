/* Stand-in for the XG (Tencent) push service's XGPushShowedResult: a shown notification (the
 * project reads nothing from it). */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
