/*
 * Builds the notice history screen from its layout and fills the list from SDKService.noticeInfo
 * during construction. A code of 1 copies the notices into the view's own list and binds that list
 * through NoticeAdapter. Any other result shows a toast with the server message or a fallback
 * error. Callers take the detached root from getView and wire closing through setCloseListener.
 */
package com.base.sdk.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.adapter.NoticeAdapter;
import com.base.sdk.domain.NoticeInfo;
import com.base.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeRecordView extends BaseView {

	private Context context;
	private NoticeAdapter adapter;
	private ImageView closeButton;
	private ListView noticeList;
	private int selectedIndex = -1;
	private NoticeInfo noticeInfo;
	private List notices = new ArrayList();
	private int page = 1;
	private boolean loading = false;
	private RelativeLayout recordLayout;
	private RelativeLayout container;

	public NoticeRecordView(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater
				.inflate(
						ResourceUtil.getResourceId(this.context, "layout",
								"basesdk_activity_notice_record"), null);
		recordLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "rl_notice_record"));
		closeButton = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "iv_record_close"));
		noticeList = (ListView) rootView.findViewById(ResourceUtil.getResourceId(
				this.context, "id", "lv_notice_record"));
		// Looks up the same id as recordLayout, so getRecordContainer returns the same view as
		// recordLayout.
		container = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "rl_notice_record"));

		// Runs in the constructor, so SDKService.noticeInfo must be filled before the view is
		// created.
		loadNotices();
	}

	private void loadNotices() {
		noticeInfo = SDKService.noticeInfo;
		if (noticeInfo != null && noticeInfo.getCode() == 1) {// 获取公告成功
			// addAll appends to the list; since loadNotices runs once, from the constructor, the
			// list starts empty.
			notices.addAll(noticeInfo.getNotices());
			showNotices(notices);
		} else {// 获取公告信息失败
			String errorMsg;
			// A null noticeInfo or an empty message falls back to the fixed error text.
			if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.getMessage())) {
				errorMsg = noticeInfo.getMessage();
			} else {
				errorMsg = "服务器内部错误，请您联系客服";
			}
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	public View getView() {
		return rootView;
	}

	public void setCloseListener(View.OnClickListener onClickListener) {
		closeButton.setOnClickListener(onClickListener);
	}

	/**
	 * 显示公告记录列表
	 * 
	 * @param list 公告列表
	 */
	public void showNotices(List list) {
		// The first call creates and attaches the adapter; later calls reuse it and replace its
		// data.
		if (adapter == null) {
			adapter = new NoticeAdapter(context, list);
			noticeList.setAdapter(adapter);
		} else {
			adapter.setData(list);
		}
		// A new listener is set on every call, replacing the previous one.
		noticeList.setOnItemClickListener(new NoticeItemClickListener(this));
	}

	/*
	 * 获取公告弹窗
	 */
	public View getRecordContainer() {
		return container;
	}

	/**
	 * Empty; closing is handled by the listener passed to setCloseListener.
	 */
	@Override
	public void onClick(View v) {
	}

}
