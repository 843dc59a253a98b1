/*
 * Handles the two actions of the charge screen: closing the payment view and confirming payment.
 * Confirming reads the amount, both balances and the chosen pay type from the activity's
 * ChargeView. It clamps the balances to the amount and writes the results into the activity's
 * fields. Balance payment goes through ChargeActivity.payWithBalance, while Alipay and nowpay each
 * start their own activity with the same values passed as extras.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.base.sdk.domain.PaymentErrorMsg;
import com.base.sdk.ui2.ChargeView;
import com.base.sdk.util.ResourceUtil;

class ChargeClickListener implements View.OnClickListener
{
	final ChargeActivity activity;

	ChargeClickListener(ChargeActivity chargeactivity)
	{
		activity = chargeactivity;
	}

	public void onClick(View view)
	{
		if (view.getId() == ResourceUtil.getResourceId(activity, "id", "img_payed_close"))
		{
			// Both branches pop the view. A cancellation is reported only when isTop() is true and
			// the order was not marked paid.
			if (!activity.isTop())
			{
				activity.popViewFromStack();
			}
			else
			{
				activity.popViewFromStack();
				if (!ChargeView.orderPaid)
				{
					PaymentErrorMsg msg = new PaymentErrorMsg();
					// In "pay" mode this is reported as an error with code 2 and the charge
					// amount. Other modes only show a toast.
					msg.code = 2;
					msg.msg = "支付返回";
					msg.money = activity.chargeView.chargeAmount;
					if ("pay".equals(activity.start))
						ChargeActivity.paymentListener.paymentError(msg);
					else
						Toast.makeText(activity.context, "支付返回", Toast.LENGTH_SHORT).show();
					
				}
			}
		}
		if (view.getId() == ResourceUtil.getResourceId(activity, "id", "tv_affirm_pay"))
		{
			Log.e("ChargeActivity", "---" + activity.chargeView.payType + "---");
			// A zero amount skips everything and shows the "enter an amount" toast instead.
			if (activity.chargeView.chargeAmount != 0)
			{
				activity.payType = activity.chargeView.payType;
				// "checkpay" means no method has been chosen yet, so only a prompt is shown and
				// nothing is paid.
				if (activity.payType.equals("checkpay"))
					Toast.makeText(activity, "请选择支付方式！", Toast.LENGTH_SHORT).show();
				else
				{
					// limit the balances used to the amount being charged
					activity.money = activity.chargeView.ptbBalance;
					activity.yxb = activity.chargeView.yxbBalance;
					activity.amount = activity.chargeView.chargeAmount;
					// Example with amount 100, ptbBalance 30 and yxbBalance 50. Unchecked: yxb
					// becomes 0 and money stays 30, though it would be cut to 20 if the amount
					// were 20. Checked: yxb 50 fits, and money 30 is not above 100 - 50, so both
					// stay. With amount 40 and yxb 50, yxb becomes 40 and money 0.
					if (!activity.chargeView.ptbChecked)
					{
						activity.yxb = 0;
						if (activity.amount - activity.money < 0)
							activity.money = activity.amount;
					}
					else if (activity.amount < activity.yxb)
					{
						activity.yxb = activity.amount;
						activity.money = 0;
					}
					else if (activity.money > activity.amount - activity.yxb)
						activity.money = activity.amount - activity.yxb;
					// These checks are not chained with else, but the pay types are distinct
					// strings, so at most one path runs. An unrecognised type does nothing.
					if (activity.payType.equals("money"))
						activity.payWithBalance(activity.money, activity.yxb);
					if (activity.payType.equals("alipay"))
					{
						Intent intent = new Intent(activity, AlipayActivity.class);
						intent.putExtra("roleid", activity.roleId);
						intent.putExtra("productname", activity.productName);
						intent.putExtra("productdesc", activity.productDesc);
						intent.putExtra("amount", activity.amount);
						intent.putExtra("money", activity.money);
						intent.putExtra("yxb", activity.yxb);
						intent.putExtra("server_name", activity.serverName);
						intent.putExtra("note", activity.note);
						intent.putExtra("backurl", activity.backUrl);
						intent.putExtra("start", activity.start);
						intent.putExtra("base_param1", activity.param1);
						intent.putExtra("base_param2", activity.param2);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}else if(activity.payType.equals("nowpay")){
						Intent intent = new Intent(activity, NowPayActivity.class);
						intent.putExtra("roleid", activity.roleId);
						intent.putExtra("productname", activity.productName);
						intent.putExtra("productdesc", activity.productDesc);
						intent.putExtra("amount", activity.amount);
						intent.putExtra("money", activity.money);
						intent.putExtra("yxb", activity.yxb);
						intent.putExtra("server_name", activity.serverName);
						intent.putExtra("note", activity.note);
						intent.putExtra("backurl", activity.backUrl);
						intent.putExtra("start", activity.start);
						intent.putExtra("base_param1", activity.param1);
						intent.putExtra("base_param2", activity.param2);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				}
			}
			else
			{
				Toast.makeText(activity, "请输入金额", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
}
