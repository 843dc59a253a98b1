/*
 * Creates a server-side order for an Alipay payment on a worker thread, then back on the main
 * thread either hands the server's order string to the activity to start payment or shows an error
 * toast. doInBackground and onPostExecute only forward to requestPayOrder and onPayResult, which
 * read the order fields directly from the AlipayActivity given at construction. The activity's
 * start field picks the request: "pay" sends a full order with the balance split, and anything
 * else sends a plain recharge of the amount. Any exception leaves the response null, which the
 * result step reports with a fallback message.
 */
package com.base.sdk.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.OrientationUtil;

class AlipayPayTask extends AsyncTask
{

	final AlipayActivity activity;

	AlipayPayTask(AlipayActivity alipayactivity)
	{
		activity = alipayactivity;
	}

	

	@Override
	protected ApiResponse doInBackground(Object[] params)
	{
		return requestPayOrder((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onPayResult((ApiResponse)result);
	}
	
		/**
		 * Runs on the worker thread and ignores its params. It returns null when either API call
		 * throws.
		 */
		protected ApiResponse requestPayOrder(Void values[]) {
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
				                    "alipay",
				                    "",
				                    activity.param1,
				                    activity.param2
				                    );
				        }
				        else
				        {
				        	// A recharge has no balance split, so the whole amount is sent as
				        	// money and the activity's money field is overwritten before the call.
				        	activity.money = activity.amount;
				            response = ApiClient.getInstance(activity.context).recharge(SDKService.appId,SDKService.userId,
				            		activity.money,
				            		SDKService.gameId,
				                    OrientationUtil.getIpAddress(activity.context),
				                    SDKService.phoneInfo.imei,
				                    SDKService.phoneInfo.deviceInfo,
				                    "alipay",
				                   "");
				        }
				    }
				    catch(Exception exception)
				    {
				        exception.printStackTrace();
				    }
				    return response;
				}

				protected void onPayResult(ApiResponse apiresponse) {
				    super.onPostExecute(apiresponse);
				    try
				    {
				        // Any failure while dismissing the progress dialog is logged and ignored,
				        // so the result below is still handled.
				        DialogUtil.dismissProgress();
				    }
				    catch(Exception exception)
				    {
				        exception.printStackTrace();
				    }
				    // Only code 1 counts as success, and apiresponse.string is then passed to
				    // startPay.
				    if(apiresponse != null && apiresponse.code == 1)
				    {
				        activity.startPay(apiresponse.string);
				    } else
				    {
				        // Fallback text, replaced by the server's msg when one is present. A null
				        // response, from an exception or a failed call, always shows this
				        // fallback.
				        String s = "服务器内部错误，请您联系客服";
				        if(apiresponse != null && !TextUtils.isEmpty(apiresponse.msg))
				            s = apiresponse.msg;
				        Toast.makeText(activity.context, s, Toast.LENGTH_SHORT).show();
				    }
				}

}
