/*
 * Reacts to the ptbCheck switch by storing its state in the owner's yxbChecked flag and
 * recomputing how much of chargeAmount the switched-on balances leave unpaid. This switch
 * subtracts ptbBalance, and the owner's ptbChecked flag adds a subtraction of yxbBalance. The
 * value views then show what remains of each balance used, moneyText shows the amount still due,
 * and payType becomes "money" when nothing is left to pay. It mirrors YxbCheckListener with the
 * two balances swapped.
 */
package com.base.sdk.ui2;

import android.text.TextUtils;

import com.base.sdk.SDKService;
import com.base.sdk.domain.SdkProxyListener;
import com.base.sdk.util.SwitchChangeListener;

class PtbCheckListener implements SwitchChangeListener {

    final ChargeView owner;

    PtbCheckListener(ChargeView view) {
        owner = view;
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        // surplus 是余额不足的金额, 正值表示不足
        int surplus = 0;
        owner.yxbChecked = isChecked;
        if (owner.yxbChecked) {
            // 选中了平台币
            if (owner.ptbChecked) {
                // 同时选中了游戏币，总额减去平台币和游戏币
                surplus = owner.chargeAmount - owner.ptbBalance - owner.yxbBalance;
            } else {
                // 未选中游戏币，总额减去平台币
                surplus = owner.chargeAmount - owner.ptbBalance;
            }
            // 根据不足值调整支付方式显示
            if (surplus > 0) {
                owner.ptbValueView.setText("0.00元");
            } else {
                // A non-positive surplus is the balance left over; for example, chargeAmount 1000
                // and ptbBalance 1500 give -500, shown as "5.00元".
                double show = Math.abs(surplus) / 100.0;
                owner.ptbValueView.setText(owner.formatter.format(show) + "元");
            }
        } else {
            // 没有选中平台币
            if (owner.ptbChecked) {
                // 选中了游戏币，总额减去游戏币
                surplus = owner.chargeAmount - owner.yxbBalance;
                // 根据不足值调整支付方式显示
                if (surplus > 0) {
                    owner.yxbValueView.setText("0.00元");
                } else {
                    double show = Math.abs(surplus) / 100.0;
                    owner.yxbValueView.setText(owner.formatter.format(show) + "元");
                }
            } else {
                // 平台币和游戏币都没有选中，直接支付
                surplus = owner.chargeAmount;
                double yxbValue = owner.yxbBalance / 100.0;
                owner.yxbValueView.setText(owner.formatter.format(yxbValue) + "元");
            }
            double ptbValue = owner.ptbBalance / 100.0;
            owner.ptbValueView.setText(owner.formatter.format(ptbValue) + "元");
        }
        // 根据不足值调整支付方式
        if (surplus > 0) {
            if (TextUtils.isEmpty(owner.payType) || "money".equals(owner.payType)) {
                // When coming back from "money", or when no type is set yet, the pay type falls
                // back to the payType of the first registered proxy listener, so
                // SDKService.proxyListeners must hold at least one entry.
                SdkProxyListener proxyListener = SDKService.proxyListeners.get(0);
                owner.payType = proxyListener.payType;
            }
            double show = surplus / 100.0;
            owner.moneyText.setText("还需支付：" + owner.formatter.format(show) + "元");
        } else {
            owner.payType = "money";
            owner.moneyText.setText("还需支付：0.00元");
        }
        owner.updatePayIcons(owner.payType);
        // When this balance alone covers the amount, the other switch is locked; any other outcome
        // unlocks it.
        if (owner.yxbChecked && (owner.ptbBalance >= owner.chargeAmount) && !owner.ptbChecked) {
            owner.yxbCheck.setBlocked(true);
            owner.yxbCheck.setClickable(false);
        } else {
            owner.yxbCheck.setBlocked(false);
            owner.yxbCheck.setClickable(true);
        }
    }
}
