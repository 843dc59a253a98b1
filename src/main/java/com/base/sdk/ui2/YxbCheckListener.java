/*
 * Reacts to the yxbCheck switch by storing its state in the owner's ptbChecked flag and
 * recomputing how much of chargeAmount the switched-on balances leave unpaid. This switch
 * subtracts yxbBalance, and the owner's yxbChecked flag adds a subtraction of ptbBalance. The
 * value views then show what remains of each balance used, moneyText shows the amount still due,
 * and payType becomes "money" when nothing is left to pay. It mirrors PtbCheckListener with the
 * two balances swapped.
 */
package com.base.sdk.ui2;

import android.text.TextUtils;

import com.base.sdk.SDKService;
import com.base.sdk.domain.SdkProxyListener;
import com.base.sdk.util.SwitchChangeListener;

class YxbCheckListener implements SwitchChangeListener {

    final ChargeView owner;

    YxbCheckListener(ChargeView view) {
        owner = view;
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        // surplus 是余额不足的金额, 正值表示不足
        int surplus = 0;
        owner.ptbChecked = isChecked;
        if (owner.ptbChecked) {
            // 选中了游戏币
            if (owner.yxbChecked) {
                // 同时选中了平台币，总额减去游戏币和平台币
                surplus = owner.chargeAmount - owner.yxbBalance - owner.ptbBalance;
            } else {
                // 未选中平台币，总额减去游戏币
                surplus = owner.chargeAmount - owner.yxbBalance;
            }
            // 根据不足值调整支付方式显示
            if (surplus > 0) {
                owner.yxbValueView.setText("0.00元");
            } else {
                // A non-positive surplus is the balance left over; for example, chargeAmount 1000
                // and yxbBalance 1200 give -200, shown as "2.00元".
                double show = Math.abs(surplus) / 100.0;
                owner.yxbValueView.setText(owner.formatter.format(show) + "元");
            }
        } else {
            // 没有选中游戏币
            if (owner.yxbChecked) {
                // 选中了平台币，总额减去平台币
                surplus = owner.chargeAmount - owner.ptbBalance;
                // 根据不足值调整支付方式显示
                if (surplus > 0) {
                    owner.ptbValueView.setText("0.00元");
                } else {
                    double show = Math.abs(surplus) / 100.0;
                    owner.ptbValueView.setText(owner.formatter.format(show) + "元");
                }
            } else {
                // 平台币和游戏币都没有选中，直接支付
                surplus = owner.chargeAmount;
                double ptbValue = owner.ptbBalance / 100.0;
                owner.ptbValueView.setText(owner.formatter.format(ptbValue) + "元");
            }
            double yxbValue = owner.yxbBalance / 100.0;
            owner.yxbValueView.setText(owner.formatter.format(yxbValue) + "元");
        }
        // 根据不足值调整支付方式
        if (surplus > 0) {
            double show = surplus / 100.0;
            owner.moneyText.setText("还需支付：" + owner.formatter.format(show) + "元");
            if (TextUtils.isEmpty(owner.payType) || "money".equals(owner.payType)) {
                // When coming back from "money", or when no type is set yet, the pay type falls
                // back to the payType of the first registered proxy listener, so
                // SDKService.proxyListeners must hold at least one entry.
                SdkProxyListener proxyListener = SDKService.proxyListeners.get(0);
                owner.payType = proxyListener.payType;
            }
        } else {
            owner.payType = "money";
            owner.moneyText.setText("还需支付：0.00元");
        }
        owner.updatePayIcons(owner.payType);
        // When yxbBalance alone covers the amount, ptbCheck is locked; any other outcome unlocks
        // it.
        if (owner.ptbChecked && (owner.yxbBalance >= owner.chargeAmount) && !owner.yxbChecked) {
            owner.ptbCheck.setBlocked(true);
            owner.ptbCheck.setClickable(false);
        } else {
            owner.ptbCheck.setBlocked(false);
            owner.ptbCheck.setClickable(true);
        }
    }
}
