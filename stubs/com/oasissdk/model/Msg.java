/*
 * Stand-in for the fusion SDK that loads the channel adapter (not served here).
 */
package com.oasissdk.model;

public class Msg {
    private final boolean result;
    private final String msg;

    public Msg(boolean result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
