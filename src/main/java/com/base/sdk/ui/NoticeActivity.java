/*
 * Notice list screen built from NoticeRecordView, with its close action going to a
 * NoticeClickListener and the layout set for the current orientation.
 */
package com.base.sdk.ui;

import android.os.Bundle;

import com.base.sdk.ui2.NoticeRecordView;
import com.base.sdk.util.OrientationUtil;

public class NoticeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NoticeRecordView noticeView = new NoticeRecordView(this);
		noticeView.setCloseListener(new NoticeClickListener(this));
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation, noticeView.getRecordContainer());
		pushView2Stack(noticeView.getView());
	}
}
