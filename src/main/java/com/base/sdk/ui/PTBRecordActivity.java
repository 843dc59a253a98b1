/*
 * Balance recharge record list. It inflates its layout and wires the back, record and close
 * controls to one PTBRecordClickListener. It lays the view out for the current orientation, then
 * starts RecordListTask with type "PTB" and gives it the list view and the empty-state text.
 */
package com.base.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

/**
 * 平台币（余额）充值记录
 */
public class PTBRecordActivity extends BaseActivity {

	/** 从哪里打开 */
	String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from the "source" extra; null when the extra is absent.
		source = getIntent().getStringExtra("source");
		View view = getLayoutInflater().inflate(ResourceUtil.getResourceId(this, "layout", "basesdk_activity_ptb_record"), null);
		PTBRecordClickListener listener = new PTBRecordClickListener(this);
		view.findViewById(ResourceUtil.getResourceId(this, "id", "ll_yxb_back")).setOnClickListener(listener);
		view.findViewById(ResourceUtil.getResourceId(this, "id", "tv_yxb_record")).setOnClickListener(listener);
		view.findViewById(ResourceUtil.getResourceId(this, "id", "iv_yxb_close")).setOnClickListener(listener);
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation,
				view.findViewById(ResourceUtil.getResourceId(this, "id", "rl_ptb_record")));
		// Pushed before the task starts, so the list and empty-state views are already on screen.
		pushView2Stack(view);
		new RecordListTask(this, (ListView) view.findViewById(ResourceUtil.getResourceId(this, "id", "lv_ptb_record")),
				(TextView) view.findViewById(ResourceUtil.getResourceId(this, "id", "tv_ptb_record_empty")), "PTB").execute();
	}
}
