/*
 * Holds at most one progress dialog at a time: showProgress closes the previous one first, and
 * dismissProgress closes the dialog if it is showing and always clears the reference.
 */
package com.base.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度框
 */
public class DialogUtil {

	private static ProgressDialog progressDialog;

	public static void showProgress(Context context, String message) {
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
