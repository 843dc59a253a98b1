/* Stand-in for the GuoPan (flamingo) channel SDK's GPSDKGamePayment: one purchase request. */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {

    public String mItemName;
    public String mPaymentDes;
    /** Price in yuan. */
    public float mItemPrice;
    public float mItemOrigPrice;
    public int mItemCount;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
}
