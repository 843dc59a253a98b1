/* Stand-in for the channel helper's SFOnlineExitListener: the channel's exit-dialog answer. */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {

    /** The channel showed its exit dialog; isExist is true when the player confirmed. */
    void onSDKExit(boolean isExist);

    /** The channel has no exit dialog; the game shows its own. */
    void onNoExiterProvide();
}
