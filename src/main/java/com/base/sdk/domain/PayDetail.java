/*
 * One payment record. parse reads code and msg from a whole response and the record from its data
 * object. PayRecordList calls readRecord directly for each element of an array.
 */
package com.base.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条充值或消费记录
 */
public class PayDetail {
	public int code;
	public String msg;
	public int id;
	public String orderId;
	public String productName;
	/** 金额（分） */
	public int money;
	public String payType;
	public int status;
	public String time;

	public void parse(JSONObject json) throws JSONException {
		code = json.isNull("code") ? 0 : json.getInt("code");
		msg = json.isNull("msg") ? "" : json.getString("msg");
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			readRecord(data);
		}
	}

	/**
	 * Package-private so PayRecordList can reuse it; missing keys give 0 or an empty string, so an
	 * absent money leaves 0.
	 */
	void readRecord(JSONObject item) {
		id = item.optInt("id");
		orderId = item.optString("orderId");
		productName = item.optString("productname");
		money = item.optInt("money");
		payType = item.optString("pay_type");
		status = item.optInt("status");
		time = item.optString("time");
	}
}
