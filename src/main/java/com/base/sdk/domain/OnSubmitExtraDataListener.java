package com.base.sdk.domain;

/**
 * Role submission result; success only when the server answers code 1.
 */
public interface OnSubmitExtraDataListener {
	void submitSuccess(SubmitExtraDataInfo info);
	void submitError(SubmitExtraDataInfo info);
}
