/*
 * Keeps ChargeView's chargeAmount, in cents, in step with the amount typed into its input field,
 * and refreshes the "still to pay" text after each edit; only afterTextChanged does any work.
 */
package com.base.sdk.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import java.math.BigDecimal;

class AmountWatcher implements TextWatcher {

    final ChargeView owner;

    AmountWatcher(ChargeView view) {
        owner = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!owner.chargeInput.equals("") && owner.chargeInput.getText() != null) {
            // 输入的不为空
            String charge = owner.chargeInput.getText().toString();
            // An emptied field is treated as "0", so clearing the input sets the amount to 0 cents
            // instead of failing to parse.
            if (TextUtils.isEmpty(charge)) {
                charge = "0";
            } else {
                charge = owner.chargeInput.getText().toString();
            }
            try {
                double chargeValue = Double.parseDouble(charge);
                // Exact in decimal; intValue truncates, so "12.345" becomes 1234 cents.
                owner.chargeAmount = BigDecimal.valueOf(chargeValue).movePointRight(2).intValue();
            } catch (Exception e) {
                // On a parse failure chargeAmount keeps its previous value, and the text below is
                // still refreshed with that value.
                Toast.makeText(owner.context, "请输入正确的格式", Toast.LENGTH_SHORT).show();
            }
            // Example: "12.5" gives 1250 cents, which the owner's "0.00" formatter shows as 12.50.
            owner.moneyText.setText("还需支付：" + owner.formatter.format(owner.chargeAmount / 100.0) + "元");
        } else {
            // 没有输入，金额为0
            owner.chargeAmount = 0;
            owner.moneyText.setText("还需支付：" + owner.chargeAmount + "元");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
