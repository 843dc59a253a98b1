/* Stand-in for the channel helper's SFOnlineInitListener: init answer, code "success" or "fail". */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineInitListener {

    void onResponse(String code, String msg);
}
