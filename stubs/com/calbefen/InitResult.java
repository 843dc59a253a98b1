/* Stand-in for the aggregator host's InitResult: code and message of a plug-in's init. */
package com.calbefen;

public class InitResult {

    private final int code;
    private final String msg;

    public InitResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
