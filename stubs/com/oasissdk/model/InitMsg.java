/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.model;

public class InitMsg {
    private final boolean result;
    private final String sessid;
    private final String token;
    private final String qq;
    private final String phone;

    public InitMsg(boolean result, String sessid, String token, String qq, String phone) {
        this.result = result;
        this.sessid = sessid;
        this.token = token;
        this.qq = qq;
        this.phone = phone;
    }

    public boolean isResult() {
        return result;
    }

    public String getSessid() {
        return sessid;
    }

    public String getToken() {
        return token;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }
}
