/*
 * Parses a notice response. code and msg default to 0 and the empty string when they are null or
 * missing, and each element of the data array becomes a Notice. parse appends to the same list, so
 * parsing twice into one object keeps the earlier notices.
 */
package com.base.sdk.domain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */
public class NoticeInfo {
	private int code;
	private String message;
	private final List<Notice> notices = new ArrayList<Notice>();

	public void parse(JSONObject json) throws JSONException {
		code = json.isNull("code") ? 0 : json.getInt("code");
		message = json.isNull("msg") ? "" : json.getString("msg");
		JSONArray array = json.optJSONArray("data");
		// A missing data array, or one that is not an array, leaves the list empty instead of
		// failing.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Notice notice = new Notice();
			// optString gives an empty string for a missing title or content.
			notice.title = item.optString("title");
			notice.content = item.optString("content");
			notices.add(notice);
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<Notice> getNotices() {
		return notices;
	}

	public static class Notice {
		public String title;
		public String content;
	}
}
