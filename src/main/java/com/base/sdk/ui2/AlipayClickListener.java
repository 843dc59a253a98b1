/*
 * Forwards a click to the owning ChargeView so that it selects the "alipay" pay type.
 */
package com.base.sdk.ui2;

import android.view.View;

class AlipayClickListener implements View.OnClickListener {

    final ChargeView owner;

    AlipayClickListener(ChargeView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.selectPayType("alipay");
    }
}
