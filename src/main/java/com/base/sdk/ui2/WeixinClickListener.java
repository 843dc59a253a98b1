/*
 * Forwards a click to the owning ChargeView so that it selects the "nowpay" pay type.
 */
package com.base.sdk.ui2;

import android.view.View;

class WeixinClickListener implements View.OnClickListener {

    final ChargeView owner;

    WeixinClickListener(ChargeView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.selectPayType("nowpay");
    }
}
