/*
 * Spending record list, built the same way as PTBRecordActivity but with its own layout and ids
 * and with RecordListTask given type "pay". Back and delete share one RecordClickListener.
 */
package com.base.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

/**
 * 消费记录
 */
public class RecordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(ResourceUtil.getResourceId(this, "layout", "basesdk_activity_record"), null);
		RecordClickListener listener = new RecordClickListener(this);
		view.findViewById(ResourceUtil.getResourceId(this, "id", "ll_yxb_back")).setOnClickListener(listener);
		view.findViewById(ResourceUtil.getResourceId(this, "id", "im_delete")).setOnClickListener(listener);
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation,
				view.findViewById(ResourceUtil.getResourceId(this, "id", "rl_record")));
		// Pushed before the task starts, so the views it fills are on screen.
		pushView2Stack(view);
		new RecordListTask(this, (ListView) view.findViewById(ResourceUtil.getResourceId(this, "id", "lv_record")),
				(TextView) view.findViewById(ResourceUtil.getResourceId(this, "id", "tv_record_empty")), "pay").execute();
	}
}
