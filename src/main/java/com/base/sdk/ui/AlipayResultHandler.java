/*
 * Receives the Alipay result string on the main thread, parses its status code and message, and
 * reports the outcome either to the shared payment listener or as a toast. Messages arrive from
 * AlipayRunnable with what 1000, and other what values are ignored. The outcome is also written to
 * the static ChargeView.orderPaid flag. Every handled result then finishes this activity and all
 * activities in ActivityStack.
 */
package com.base.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.base.sdk.domain.PaymentCallbackInfo;
import com.base.sdk.domain.PaymentErrorMsg;
import com.base.sdk.ui2.ChargeView;
import com.base.sdk.util.ActivityStack;
import com.base.sdk.util.DebugLog;

class AlipayResultHandler extends Handler{

		final AlipayActivity activity;

		AlipayResultHandler(AlipayActivity alipayactivity)
        {
	        activity = alipayactivity;
        }

		@Override
        public void handleMessage(Message msg) {
	        switch (msg.what) {
	            // This value must match the what value set in AlipayRunnable.run.
	            case 1000:
	                String resultString = (String)msg.obj;
	                if (null != resultString)
	                {
	                	// status code and message are the brace-wrapped values of the first two fields
	                	String[] split = resultString.split(";");
	                	int left = split[0].indexOf("{");
	                	int right = split[0].lastIndexOf("}");
	                	// Example: a first field like x={9000} gives code 9000. If a field lacks
	                	// braces or holds non-numeric text, substring or parseInt throws here, and
	                	// nothing in this method catches it. A string with no ';' fails at
	                	// split[1].
	                	int code = Integer.parseInt(split[0].substring(left + 1, right));
	
	                	int left2 = split[1].indexOf("{");
	                	int right2 = split[1].lastIndexOf("}");
	                	String msgstr = split[1].substring(left2 + 1, right2);
	                	// Only 9000 counts as paid. Every other code goes to the error branch,
	                	// carrying the parsed code and message.
	                	if (code == 9000)
	                	{
	                		ChargeView.orderPaid = true;
	                		PaymentCallbackInfo info=new PaymentCallbackInfo();
	                		info.money=activity.amount;
	                		info.msg=msgstr;
	                		// In "pay" mode the outcome goes through the static
	                		// ChargeActivity.paymentListener, while other modes only show a toast.
	                		if("pay".equals(activity.start))
	                		{
	                			ChargeActivity.paymentListener.paymentSuccess(info);
	                		}
	                		else
	                		{
	                			Toast.makeText(activity.context, "充值成功", Toast.LENGTH_SHORT).show();
	                		}
	                	}
	                	else
	                	{
	                		ChargeView.orderPaid = false;
	                		PaymentErrorMsg errorMsg=new PaymentErrorMsg();
	            			errorMsg.code=code;
	            			errorMsg.msg=msgstr;
	            			errorMsg.money=activity.amount;
	                		if("pay".equals(activity.start))
	                			ChargeActivity.paymentListener.paymentError(errorMsg);
	                		else
	                			Toast.makeText(activity.context, "充值失败", Toast.LENGTH_SHORT).show();
	                	}
	                }
	                else
	                {
						// A null result gives no status to parse, so a fixed code is reported with
						// a message saying the outcome cannot be determined.
						ChargeView.orderPaid = false;
	            		PaymentErrorMsg errorMsg=new PaymentErrorMsg();
            			errorMsg.code=88888888;
            			errorMsg.msg="无法判别充值是否成功！具体请查看后台数据";
            			errorMsg.money=activity.amount;
	                	if("pay".equals(activity.start))
	                		ChargeActivity.paymentListener.paymentError(errorMsg);
	                	else
	                		Toast.makeText(activity.context, "充值失败", Toast.LENGTH_SHORT).show();
	                }
	                // This runs for every result, success or not, and closes the whole payment
	                // flow.
	                activity.finish();
					ActivityStack.getInstance().finishAll();
	                DebugLog.log("result:" + resultString);
	                break;
	                default:
	            	break;
	        }
        }
	
}
