/*
 * Loads the user's two balances off the main thread for ChargeView and then fills in its balance
 * views. doInBackground hands off to fetchBalance, which asks ApiClient for the user center data.
 * onPostExecute runs on the UI thread and passes the response to applyBalance. applyBalance
 * dismisses the progress dialog that ChargeView.loadBalance showed, stores money and yxbNum on the
 * owner in cents, and redraws the amounts. It also writes the owner's formatter, display strings
 * and payType, so the owner's views must already exist.
 */
package com.base.sdk.ui2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

import java.text.DecimalFormat;

public class BalanceLoadTask extends AsyncTask<Void, Integer, ApiResponse> {

    final ChargeView owner;

    public BalanceLoadTask(ChargeView view) {
        owner = view;
    }

    protected ApiResponse fetchBalance(Void... voids) {
        ApiResponse result = new ApiResponse();
        // Any exception, including a NullPointerException from the client, is only printed, and
        // the newly built ApiResponse is returned instead, so onPostExecute still runs.
        try {
            result = ApiClient.getInstance(owner.context).fetchUserCenter();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void applyBalance(ApiResponse result) {
        try {
            DialogUtil.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the previous balances, initially 0, stay in place, and the server's msg (or a
        // fallback text) is shown.
        if (result != null && result.code == 1) {
            owner.ptbBalance = result.money;
            owner.yxbBalance = result.yxbNum;
        } else {
            Toast.makeText(owner.context, result == null || TextUtils.isEmpty(result.msg)
                    ? "服务器内部错误，请您联系客服" : result.msg, Toast.LENGTH_SHORT).show();
        }
        // Balances are held in cents; for example, a ptbBalance of 1234 becomes 12.34 and is shown
        // as "12.34元".
        double ptbValue = owner.ptbBalance / 100.0;
        double yxbValue = owner.yxbBalance / 100.0;
        owner.formatter = new DecimalFormat("0.00");
        owner.ptbAmountText = owner.formatter.format(ptbValue);
        owner.yxbAmountText = owner.formatter.format(yxbValue);
        owner.moneyText.setText("还需支付：" + owner.formatter.format(owner.chargeAmount/100.0) + "元");
        owner.ptbValueView.setText(owner.ptbAmountText + "元");
        owner.yxbValueView.setText(owner.yxbAmountText + "元");
        // 没有平台币，列表不可点击
        if (result.money == 0) {
            owner.ptbCheck.setBlocked(true);
            owner.ptbCheck.setClickable(false);
        }
        // 没有游戏币，列表不可点击
        if (result.yxbNum == 0) {
            owner.yxbCheck.setBlocked(true);
            owner.yxbCheck.setClickable(false);
        }
        // This resets the selection to alipay after every load, and updatePayIcons shows its mark
        // and hides the weixin one.
        owner.payType = "alipay";
        owner.updatePayIcons(owner.payType);
        super.onPostExecute(result);
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return fetchBalance(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        applyBalance(result);
    }
}
