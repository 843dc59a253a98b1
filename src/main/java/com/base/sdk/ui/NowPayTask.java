/*
 * Creates an order for the nowpay channel with sub-type "weixin" on a worker thread, then hands
 * the returned string to IpaynowPlugin.pay on the main thread. As in the Alipay task, start "pay"
 * sends a full order with the balance split, and anything else sends a plain recharge of the whole
 * amount. On failure it shows the server's message or a fallback toast. It then closes both this
 * activity and ChargeActivity through ActivityStack.
 */
package com.base.sdk.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ActivityStack;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.OrientationUtil;
import com.ipaynow.plugin.api.IpaynowPlugin;

class NowPayTask extends AsyncTask {
	final NowPayActivity activity;
	
	NowPayTask(NowPayActivity nowpayactivity){
		activity = nowpayactivity;
	}
	
	@Override
	protected ApiResponse doInBackground(Object[] params) {
		return requestNowPayOrder((Void[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		onNowPayResult((ApiResponse)result);
	}
	
	protected ApiResponse requestNowPayOrder(Void... params) {
        ApiResponse response = null;
        try
        {
            if("pay".equals(activity.start))

            {	
                response = ApiClient.getInstance(activity.context).payOrder(SDKService.appId,SDKService.userId,
                		activity.productName,
                		activity.productDesc,
                		activity.amount,
                		activity.money,
                		activity.yxb,
                		activity.roleId,
                		SDKService.gameId,
                		activity.serverName,
                        OrientationUtil.getIpAddress(activity.context),
                        SDKService.phoneInfo.imei,
                        SDKService.phoneInfo.deviceInfo,
                        activity.backUrl,
                        activity.note,
                        "nowpay",
                        "weixin",
                        activity.param1,
                        activity.param2
                        );
            }
            else
            {
            	// A recharge has no balance split, so money is overwritten with the amount before
            	// sending.
            	activity.money = activity.amount;
                response = ApiClient.getInstance(activity.context).recharge(SDKService.appId,SDKService.userId,
                		activity.money,
                		SDKService.gameId,
                        OrientationUtil.getIpAddress(activity.context),
                        SDKService.phoneInfo.imei,
                        SDKService.phoneInfo.deviceInfo,
                        "nowpay",
                        "weixin");
            }
        }
        catch(Exception exception)
        {
            // Any exception leaves response null, which onNowPayResult treats as a failure.
            exception.printStackTrace();
        }
        

        
        return response;
    }

    protected void onNowPayResult(ApiResponse apiresponse) {
        super.onPostExecute(apiresponse);
        // Only code 1 counts as success, and apiresponse.string is the order data given to the
        // plugin.
        if(apiresponse != null && apiresponse.code == 1)
        {
	    	try
	        {
	        	//微信支付
	        	IpaynowPlugin.pay(activity,apiresponse.string);
	        }
	        catch(Exception exception)
	        {
	            // A plugin failure is only logged: no toast is shown and both activities stay
	            // open.
	            exception.printStackTrace();
	        }
        }
        else
        {
            String s = "服务器内部错误，请您联系客服";
            if(apiresponse != null && !TextUtils.isEmpty(apiresponse.msg))
                s = apiresponse.msg;
            Toast.makeText(activity.context, s, Toast.LENGTH_SHORT).show();
            // ChargeActivity is finished by its ActivityStack name, so nothing happens unless it
            // was registered under exactly that string.
            activity.finish();
            ActivityStack.getInstance().finishActivity("ChargeActivity");
        }
    }
}
