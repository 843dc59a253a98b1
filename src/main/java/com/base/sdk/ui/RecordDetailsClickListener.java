/*
 * Both the back link and the close icon on the record details screen only pop the activity's
 * current view.
 */
package com.base.sdk.ui;

import android.view.View;

import com.base.sdk.util.ResourceUtil;

class RecordDetailsClickListener
    implements View.OnClickListener
{    
    final RecordDetailsActivity activity;

    RecordDetailsClickListener(RecordDetailsActivity recorddetailsactivity)
    {
        activity = recorddetailsactivity;
    }
    
@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getResourceId(activity, "id", "ll_details_back")
				|| v.getId() == ResourceUtil.getResourceId(activity, "id", "im_chose")) {
			activity.popViewFromStack();
		}

	}
	
}
