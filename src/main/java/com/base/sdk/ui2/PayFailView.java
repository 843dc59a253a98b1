/*
 * Builds the payment-failure panel and, from the constructor, starts a background request for
 * contact details that fills the phone and web texts when it succeeds. All three clickable views
 * report to the one listener given to setClickListener, while this view's own onClick is empty.
 */
package com.base.sdk.ui2;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.sdk.SDKService;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.ResourceUtil;

/**
 * 支付失败：客服电话和网址取自服务器
 */
public class PayFailView extends BaseView {

	public TextView phoneText;
	public TextView webText;
	private View closeButton;
	private RelativeLayout payFailLayout;

	public PayFailView(final Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "basesdk_activity_pay_fail"), null);
		payFailLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_pay_fail"));
		phoneText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_phone"));
		webText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_web"));
		closeButton = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "iv_pay_fail_close"));
		// This string is built on the constructing thread before the task starts, so
		// SDKService.userInfo must already be set when the view is made.
		final String request = SDKService.userInfo.assembleBaseParams().toString();
		// The anonymous task keeps a reference to this view until it finishes, and it fills the
		// texts whether or not the panel is still on screen.
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return ApiClient.getInstance(context).fetchAbout(request);
			}

			@Override
			protected void onPostExecute(ApiResponse response) {
				// On failure or a null response, the texts keep what the layout gave them and no
				// error is shown.
				if (response != null && response.code == 1) {
					phoneText.setText(response.tel);
					webText.setText(response.serviceUrl);
				}
			}
		}.execute();
	}

	public void setClickListener(View.OnClickListener listener) {
		closeButton.setOnClickListener(listener);
		phoneText.setOnClickListener(listener);
		webText.setOnClickListener(listener);
	}

	public View getLayout() {
		return payFailLayout;
	}

	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}
}
