/*
 * Sends a logout request built from the stored user info on a worker thread, then clears local
 * login state and reports the exit result through ExitActivity.exitListener.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.base.sdk.SDKService;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.floatwindow.FloatWindowManager;
import com.base.sdk.util.ApiClient;

import org.json.JSONObject;

class ExitLogoutTask extends AsyncTask
{

	final ExitActivity activity;

	ExitLogoutTask(ExitActivity exitactivity)
	{
		activity = exitactivity;
	}


	@Override
	protected ApiResponse doInBackground(Object[] params)
	{
		return requestLogout((Void[])params);
	}

	@Override
	protected void onPostExecute(Object apiresponse)
	{
		onLogoutResult((ApiResponse) apiresponse);
	}
	
		protected ApiResponse requestLogout(Void values[])
	{
	    ApiResponse apiresponse = null;
	    // With no user info, no request is sent and null is returned, which is later reported as
	    // an exit error.
	    if(SDKService.userInfo != null)
	    {
	        JSONObject jsonobject = SDKService.userInfo.assembleBaseParams();
	        apiresponse = ApiClient.getInstance(activity.context).logout(jsonobject.toString());
	    }
	    return apiresponse;
	}

	protected void onLogoutResult(ApiResponse apiresponse)
	{
	    super.onPostExecute(apiresponse);
	    // The login flag, the float window and SDKService are cleared whatever the server
	    // answered. Only the choice of listener callback depends on code 1.
	    SDKService.isLogin = false;
	    FloatWindowManager.getInstance(activity.context).remove();
	    Intent intent = new Intent(activity.context, SDKService.class);
	    activity.context.stopService(intent);
	    if(apiresponse != null && apiresponse.code == 1)
	    {
	        ExitActivity.exitListener.exitSuccess();
	    } else
	        ExitActivity.exitListener.exitError();
	}

}
