/* Stand-in for the aggregator host's verify.TokenBean: code and message of a failed or refused
 * login. */
package com.calbefen.verify;

public class TokenBean {

    private final int code;
    private final String msg;

    public TokenBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
