/* Stand-in for the aggregator host's ConUserAdapter: base class of a channel's user plug-in,
 * every method a no-op until overridden. */
package com.calbefen;

public abstract class ConUserAdapter {

    public void exit() {
    }

    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }
}
