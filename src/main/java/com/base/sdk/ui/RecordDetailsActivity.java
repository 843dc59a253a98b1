/*
 * Shows one record's details. It inflates the layout and wires the back and close controls. It
 * then loads the record by the intent's orderId, id and type on an AsyncTask and writes each field
 * into its TextView. On failure a toast is shown and the fields stay as laid out.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.sdk.domain.PayDetail;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

import java.text.DecimalFormat;

/**
 * 一条记录的详情
 */
public class RecordDetailsActivity extends BaseActivity {

	/**
	 * Kept so setText can find the detail fields after the load finishes.
	 */
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(ResourceUtil.getResourceId(this, "layout", "basesdk_activity_record_details"), null);
		RecordDetailsClickListener listener = new RecordDetailsClickListener(this);
		rootView.findViewById(ResourceUtil.getResourceId(this, "id", "ll_details_back")).setOnClickListener(listener);
		rootView.findViewById(ResourceUtil.getResourceId(this, "id", "im_chose")).setOnClickListener(listener);
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation,
				rootView.findViewById(ResourceUtil.getResourceId(this, "id", "rl_record_details")));
		pushView2Stack(rootView);
		// final so doInBackground can read the extras.
		final Intent intent = getIntent();
		new AsyncTask<Void, Void, PayDetail>() {
			@Override
			protected PayDetail doInBackground(Void... params) {
				// A missing id extra is sent as 0.
				return ApiClient.getInstance(context).fetchPayDetail(intent.getStringExtra("orderId"),
						intent.getIntExtra("id", 0), intent.getStringExtra("type"));
			}

			@Override
			protected void onPostExecute(PayDetail detail) {
				// null means no usable response; any code other than 1 shows the server's msg.
				if (detail == null || detail.code != 1) {
					Toast.makeText(context, detail == null ? "服务器内部错误，请您联系客服" : detail.msg, Toast.LENGTH_SHORT).show();
					return;
				}
				setText("tv_details_order", "订单号：" + detail.orderId);
				setText("tv_details_name", "商品：" + detail.productName);
				// money is in cents: 1999 shows as 19.99 and 5 shows as 0.05.
				setText("tv_details_money", "金额：￥" + new DecimalFormat("0.00").format(detail.money / 100.0));
				setText("tv_details_type", "支付方式：" + detail.payType);
				// Only status 1 shows as paid; any other value shows as unpaid.
				setText("tv_details_status", "状态：" + (detail.status == 1 ? "已支付" : "未支付"));
				setText("tv_details_time", "时间：" + detail.time);
			}
		}.execute();
	}

	/**
	 * Looks the view up by resource name inside rootView on every call.
	 */
	private void setText(String id, String text) {
		((TextView) rootView.findViewById(ResourceUtil.getResourceId(this, "id", id))).setText(text);
	}
}
