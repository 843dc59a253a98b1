/*
 * Makes the blocking Alipay PayTask.pay call, so it is meant to run off the main thread. It then
 * posts the raw result string to the activity's handler as a message with what 1000, where
 * AlipayResultHandler parses it.
 */
package com.base.sdk.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	
	    final AlipayActivity activity;
	    final String payInfo;

	    AlipayRunnable(AlipayActivity alipayactivity, String payInfo)
	    {
	        activity = alipayactivity;
	        this.payInfo = payInfo;
	    }

	    public void run() {
	        PayTask payTask = new PayTask(activity);
	        String result = payTask.pay(payInfo);		
	        Message message = new Message();
	        message.what = 1000;
	        message.obj = result;
	        activity.handler.sendMessage(message);
	    }
	}
