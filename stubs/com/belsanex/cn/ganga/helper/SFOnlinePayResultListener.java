/* Stand-in for the channel helper's SFOnlinePayResultListener: pay answers. */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {

    void onSuccess(String msg);

    void onFailed(String msg);

    void onOderNo(String orderNo);
}
