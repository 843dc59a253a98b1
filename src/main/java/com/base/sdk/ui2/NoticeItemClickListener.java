/*
 * Item-click listener for NoticeRecordView's notice list; its onItemClick body is empty, so
 * tapping a notice does nothing.
 */
package com.base.sdk.ui2;

import android.view.View;
import android.widget.AdapterView;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    final NoticeRecordView owner;

    NoticeItemClickListener(NoticeRecordView noticerecordview) {
        owner = noticerecordview;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
    }
}
