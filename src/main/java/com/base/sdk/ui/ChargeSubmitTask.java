/*
 * Submits an order paid entirely from balances on a worker thread, using the money and yxb amounts
 * fixed at construction, then reports the outcome on the main thread. Success sets
 * ChargeView.orderPaid and calls the shared payment listener with the activity's amount. Failure
 * opens PayFailActivity and shows a toast. Both paths dismiss the progress dialog and finish the
 * charge activity.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.domain.PaymentCallbackInfo;
import com.base.sdk.ui2.ChargeView;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.OrientationUtil;

class ChargeSubmitTask extends AsyncTask
{

	final int money;
	final int yxb;
	final ChargeActivity activity;

	ChargeSubmitTask(ChargeActivity chargeactivity, int money, int yxb)
	{
		activity = chargeactivity;
		this.money = money;
		this.yxb = yxb;
	}


	@Override
	protected ApiResponse doInBackground(Object[] params)
	{
		 return requestRecharge((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object apiresponse)
	{
		onRechargeResult((ApiResponse) apiresponse);
	}
	
	
		protected ApiResponse requestRecharge(Void values[])
	{
	    // Order details come from the activity, the balance split comes from this task, and the
	    // pay type is "money" with an empty sub-type.
	    return ApiClient.getInstance(activity).payOrder(SDKService.appId,SDKService.userId,
	    		activity.productName,
	    		activity.productDesc,
	    		activity.amount,
	    		money,
	    		yxb,
	            activity.roleId,
	            SDKService.gameId,
	            activity.serverName,
	            OrientationUtil.getIpAddress(activity.context),
	            SDKService.phoneInfo.imei,
	            SDKService.phoneInfo.deviceInfo,
	            activity.backUrl,
	            activity.note,
	            "money",
	           "",
	            activity.param1,
	            activity.param2
                );
	}

	
	protected void onRechargeResult(ApiResponse apiresponse)
	{
	    try
	    {
	        DialogUtil.dismissProgress();
	    }
	    catch(Exception exception)
	    {
	        exception.printStackTrace();
	    }
	    // Only code 1 is success, and a null response goes to the failure branch.
	    if(apiresponse != null && apiresponse.code == 1)
	    {
	    	ChargeView.orderPaid = true;
	    	PaymentCallbackInfo info=new PaymentCallbackInfo();
	    	info.money=activity.amount;
	    	info.msg="充值成功！";
	        ChargeActivity.paymentListener.paymentSuccess(info);
	        activity.finish();
	    }
	    else
	    {
		    Intent intent = new Intent(activity, PayFailActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    activity.startActivity(intent);
		    activity.finish();
			activity.popViewFromStack();
	        Toast.makeText(activity.context, "充值游戏道具失败", Toast.LENGTH_SHORT).show();
	    }
	    super.onPostExecute(apiresponse);
	}

}
