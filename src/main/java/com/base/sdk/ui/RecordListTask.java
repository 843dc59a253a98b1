/*
 * Fetches one page of records in the background and shows each as a text row in the given list;
 * tapping a row opens RecordDetailsActivity for that record. The task touches the activity and
 * views it was built with only in onPostExecute, which runs on the UI thread, so a fresh task is
 * needed for each load.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.domain.PayDetail;
import com.base.sdk.domain.PayRecordList;
import com.base.sdk.util.ApiClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载一页记录并列出，点击一条打开详情
 */
class RecordListTask extends AsyncTask<Void, Void, PayRecordList> {

	final BaseActivity activity;
	final ListView listView;
	final TextView emptyText;
	final String type;

	RecordListTask(BaseActivity activity, ListView listView, TextView emptyText, String type) {
		this.activity = activity;
		this.listView = listView;
		this.emptyText = emptyText;
		this.type = type;
	}

	@Override
	protected PayRecordList doInBackground(Void... params) {
		return ApiClient.getInstance(activity).fetchPayList(SDKService.appId, SDKService.gameId, type, 1, 20, type);
	}

	@Override
	protected void onPostExecute(PayRecordList result) {
		// A null result or any code other than 1 ends here with a toast, and the list and empty
		// text keep whatever they showed before.
		if (result == null || result.code != 1) {
			String msg = "服务器内部错误，请您联系客服";
			if (result != null && !TextUtils.isEmpty(result.msg))
				msg = result.msg;
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		final List<PayDetail> records = result.records;
		DecimalFormat formatter = new DecimalFormat("0.00");
		List<String> rows = new ArrayList<String>();
		for (PayDetail record : records) {
			// Money is divided by 100 and shown with two decimals, so 1234 becomes ￥12.34 and 5
			// becomes ￥0.05.
			rows.add(record.productName + "  ￥" + formatter.format(record.money / 100.0) + "  " + record.time);
		}
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, RecordDetailsActivity.class);
				// The listener looks up the final records list by position, which matches the
				// adapter rows because both come from the same loop in the same order.
				intent.putExtra("orderId", records.get(position).orderId);
				intent.putExtra("id", records.get(position).id);
				intent.putExtra("type", type);
				activity.startActivity(intent);
			}
		});
	}
}
