/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.model;

public class LoginMessage {
    private final boolean result;
    private final String msg;
    private final String uid;
    private final String uname;
    private final String gametoken;
    private final String time;

    public LoginMessage(boolean result, String msg, String uid, String uname, String gametoken, String time) {
        this.result = result;
        this.msg = msg;
        this.uid = uid;
        this.uname = uname;
        this.gametoken = gametoken;
        this.time = time;
    }

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getTime() {
        return time;
    }

    public String getUserurl() {
        return "";
    }

    public String getOrderurl() {
        return "";
    }
}
