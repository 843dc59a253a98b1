/*
 * Fetches the user center data off the main thread and shows the email, balance and game-coin
 * amounts on UserCenterView. doInBackground hands off to fetchBalance, and onPostExecute passes
 * the response to applyBalance on the UI thread. When the response is missing or its code is not
 * 1, it shows the server's msg or a fallback text and disables the view's six action buttons. The
 * progress dialog is dismissed last in both cases.
 */
package com.base.sdk.ui2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

import java.text.DecimalFormat;

public class BalanceShowTask extends AsyncTask<Void, Integer, ApiResponse> {

    final UserCenterView owner;

    public BalanceShowTask(UserCenterView view) {
        owner = view;
    }

    protected ApiResponse fetchBalance(Void... voids) {
        ApiResponse apiResponse = new ApiResponse();
        // Exceptions are only printed, and the newly built ApiResponse is then returned in place
        // of a result.
        try {
            apiResponse = ApiClient.getInstance(owner.context).fetchUserCenter();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    protected void applyBalance(ApiResponse result) {
        if (result != null && result.code == 1) {
            String gid = result.userName;
            owner.formatter = new DecimalFormat("0.00");
            owner.emailText.setText(result.email);
            String money = owner.formatter.format((result.money / 100.0));
            String yxbMoney = owner.formatter.format((result.yxbNum / 100.0));
            // A zero amount is printed as the raw int, which gives "余额：￥0" rather than "0.00". Any
            // other amount is cents divided by 100, so 250 shows as 2.50.
            if (result.money == 0) {
                owner.balanceText.setText("余额：￥" + result.money);
            } else {
                owner.balanceText.setText("余额：￥" + money);
            }
            if (result.yxbNum == 0) {
                owner.gameCoinText.setText("游戏币：￥" + result.yxbNum);
            } else {
                owner.gameCoinText.setText("游戏币：￥" + yxbMoney);
            }
        } else {
            String message = "服务器内部错误，请您联系客服";
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                message = result.msg;
            }
            Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
            owner.rechargeButton.setEnabled(false);
            owner.supportButton.setEnabled(false);
            owner.accountButton.setEnabled(false);
            owner.giftButton.setEnabled(false);
            owner.couponButton.setEnabled(false);
            owner.helpButton.setEnabled(false);
        }
        try {
            DialogUtil.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
