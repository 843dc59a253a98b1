/* Stand-in for the aggregator host's IPay: the pay plug-in interface a channel implements. */
package com.calbefen;

public interface IPay {

    boolean isSupportMethod(String method);

    void pay(PayParams params);
}
