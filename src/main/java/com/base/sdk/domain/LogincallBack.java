/*
 * Login result that SDKService.startSession copies field by field from the server response.
 */
package com.base.sdk.domain;

/**
 * 登录成功回调给游戏的信息。声明的每个字段都会拼进给游戏的 JSON。
 */
public class LogincallBack {
	public String userId;
	public String userName;
	public String gid;
	public String token;
	public String extension;
	public long loginTime;
}
