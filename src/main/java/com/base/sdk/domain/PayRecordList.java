/*
 * Parses a page of records: code and msg come from the top level, and each element of the data
 * array becomes a PayDetail appended to records.
 */
package com.base.sdk.domain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页充值或消费记录
 */
public class PayRecordList {
	public int code;
	public String msg;
	public final List<PayDetail> records = new ArrayList<PayDetail>();

	/**
	 * A missing data array leaves records empty; parsing again appends to the earlier entries.
	 */
	public void parse(JSONObject json, String type) throws JSONException {
		code = json.isNull("code") ? 0 : json.getInt("code");
		msg = json.isNull("msg") ? "" : json.getString("msg");
		JSONArray array = json.optJSONArray("data");
		for (int i = 0; array != null && i < array.length(); i++) {
			PayDetail detail = new PayDetail();
			detail.readRecord(array.getJSONObject(i));
			records.add(detail);
		}
	}
}
