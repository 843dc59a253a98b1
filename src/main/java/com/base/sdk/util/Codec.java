/*
 * Converts text to single-line Base64 of its UTF-8 bytes, and back. For example, "ab" encodes to
 * "YWI=". Decoding with DEFAULT also accepts input that contains line breaks. Java requires every
 * platform to support UTF-8, so the wrapped exception does not occur in practice.
 */
package com.base.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 报文编码：UTF-8 文本的 Base64
 */
public class Codec {

	public static String encode(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String str) {
		try {
			return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
