/*
 * Shows notices in the platform's two-line list item, with the title on the first line and the
 * content on the second. The constructor copies the given list, so later changes to the caller's
 * list appear only after setData replaces the contents.
 */
package com.base.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.base.sdk.domain.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表：一行标题，一行内容
 */
public class NoticeAdapter extends ArrayAdapter<NoticeInfo.Notice> {

	public NoticeAdapter(Context context, List<NoticeInfo.Notice> notices) {
		// text1 is the field the base adapter writes to; getView then overwrites both lines.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<NoticeInfo.Notice>(notices));
	}

	public void setData(List<NoticeInfo.Notice> notices) {
		// clear and addAll each notify the attached list view.
		clear();
		addAll(notices);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base call inflates or reuses the row and writes the item's toString into text1,
		// which the next lines replace.
		View view = super.getView(position, convertView, parent);
		NoticeInfo.Notice notice = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(notice.title);
		((TextView) view.findViewById(android.R.id.text2)).setText(notice.content);
		return view;
	}
}
