package com.syrorix.model;

/**
 * Channel account handed from the channel login to the fusion login.
 */
public class Fguser {

    private String user_id;
    private String channel_token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChannel_token() {
        return channel_token;
    }

    public void setChannel_token(String channel_token) {
        this.channel_token = channel_token;
    }
}
