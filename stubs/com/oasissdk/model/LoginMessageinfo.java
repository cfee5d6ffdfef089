/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.model;

/** Login result handed to the game; it prints every value. */
public class LoginMessageinfo {
    private String result;
    private String msg;
    private String uid;
    private String time;
    private String gametoken;
    private String sessid;

    public void setResult(String result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setGametoken(String gametoken) {
        this.gametoken = gametoken;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    @Override
    public String toString() {
        return "LoginMessageinfo{result=" + result + ", msg=" + msg + ", uid=" + uid + ", time=" + time
                + ", gametoken=" + gametoken + ", sessid=" + sessid + "}";
    }
}
