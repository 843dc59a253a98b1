/* Stand-in for the channel helper's SFOnlineLoginListener: login, login failure and logout
 * answers; obj is the custom param passed to login()/logout(). */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {

    void onLoginSuccess(SFOnlineUser user, Object obj);

    void onLoginFailed(String msg, Object obj);

    void onLogout(Object obj);
}
