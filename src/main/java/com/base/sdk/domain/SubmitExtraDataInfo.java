/*
 * Code and message from a role submission; a null response gives code 0.
 */
package com.base.sdk.domain;

public class SubmitExtraDataInfo {
	public int code;
	public String msg;
}
