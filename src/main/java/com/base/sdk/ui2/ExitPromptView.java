/*
 * Builds an exit confirmation prompt from a named layout and sends clicks on its confirm and
 * cancel buttons to one listener supplied by the caller. The constructor stores the Activity in a
 * static field that adjustSize reads later, so adjustSize uses the Activity of the most recently
 * built prompt. adjustSize recomputes the size for a given orientation and centers the prompt in
 * its parent.
 */
package com.base.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.sdk.domain.OnExitListener;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

public class ExitPromptView extends BaseView {

    public ExitPromptView(Activity activity, OnExitListener onExitListener) {
        this.exitListener = onExitListener;
        ExitPromptView.activity = activity;
        inflater = (LayoutInflater) ExitPromptView.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtil.getResourceId(ExitPromptView.activity, "layout",
                "basesdk_exit_prompt_frame"), null);
        promptLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(ExitPromptView.activity, "id",
                "ll_signout_prompt"));
        // frameWidth and frameHeight are not assigned anywhere in this class, so both are 0 here;
        // adjustSize replaces these params with computed sizes.
        promptLayout.getLayoutParams().width = frameWidth;
        promptLayout.getLayoutParams().height = frameHeight;
        confirmButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(ExitPromptView.activity, "id",
                "btn_etermine"));
        cancelButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(ExitPromptView.activity, "id", "btn_cancel"));
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {

    }

    public void adjustSize(int orientation) {
        // This call must come before the next line, which reads the static width and height it
        // computes.
        OrientationUtil.computeLayoutSize(activity, orientation);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (OrientationUtil.layoutWidth), (OrientationUtil.layoutHeight));
        // CENTER_IN_PARENT takes effect only when promptLayout's parent is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        promptLayout.setLayoutParams(layoutParams);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    public View getPromptLayout() {
        return promptLayout;
    }


    private int frameWidth;
    private int frameHeight;
    public static Activity activity;
    private LinearLayout promptLayout;
    private TextView confirmButton;
    private TextView cancelButton;
    private OnExitListener exitListener;
}
