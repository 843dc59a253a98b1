/*
 * Keeps saved accounts in a private preferences file. The key "last" holds the email of the
 * account saved last, and "password_" plus an email holds that account's password. save writes
 * both keys, getLastAccount rebuilds the last account for quick login, and updatePassword changes
 * only a password that is already stored.
 */
package com.base.sdk.storage.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.sdk.domain.AccountRequest;

/**
 * 本机保存的帐号（邮箱和密码），最后登录的帐号用于快速登录
 */
public class AccountStore {

	private static AccountStore instance;
	private final SharedPreferences preferences;

	private AccountStore(Context context) {
		// Uses the application context, so the singleton holds no activity.
		preferences = context.getApplicationContext().getSharedPreferences("basesdk_accounts", Context.MODE_PRIVATE);
	}

	public static AccountStore getInstance(Context context) {
		if (instance == null) {
			instance = new AccountStore(context);
		}
		return instance;
	}

	public void save(AccountRequest account) {
		preferences.edit().putString("last", account.email)
				.putString("password_" + account.email, account.password).apply();
	}

	/**
	 * 最后登录的帐号，没有时为 null
	 */
	public AccountRequest getLastAccount() {
		String email = preferences.getString("last", null);
		if (email == null) {
			return null;
		}
		AccountRequest account = new AccountRequest();
		account.email = email;
		// A missing password entry gives an empty string, not null.
		account.password = preferences.getString("password_" + email, "");
		return account;
	}

	public void updatePassword(String email, String password) {
		// Only accounts already saved are updated; an unknown email is ignored.
		if (preferences.contains("password_" + email)) {
			preferences.edit().putString("password_" + email, password).apply();
		}
	}
}
