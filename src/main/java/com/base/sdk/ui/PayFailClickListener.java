/*
 * Handles the payment-failure screen. Close finishes it, and the phone and web texts shown by
 * payFailView start a call or open a browser view.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.base.sdk.util.ResourceUtil;

class PayFailClickListener
    implements View.OnClickListener
{

	final PayFailActivity activity;

	PayFailClickListener(PayFailActivity payfailactivity)
	{
		activity = payfailactivity;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == ResourceUtil.getResourceId(activity.context, "id", "iv_pay_fail_close"))
			activity.finish();
		if (view.getId() == ResourceUtil.getResourceId(activity.context, "id", "tv_phone"))
		{
			// ACTION_CALL dials directly, which on Android requires the CALL_PHONE permission. The
			// number is the trimmed text of phoneText.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.payFailView.phoneText.getText().toString().trim()));
			activity.startActivity(intent);
		}
		if (view.getId() == ResourceUtil.getResourceId(activity.context, "id", "tv_web"))
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// The trimmed text of webText is used as the URI unchanged, so it must be a complete
			// address that some app can view.
			intent.setData(Uri.parse(activity.payFailView.webText.getText().toString().trim()));
			activity.startActivity(intent);
		}
	}


}
