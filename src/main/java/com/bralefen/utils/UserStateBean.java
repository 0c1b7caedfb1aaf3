package com.bralefen.utils;

/**
 * Event on the user bus about the signed-in user's state: 34 the server reported a user state
 * (errno 1105, data holds its details), 39 the server logged the user out (errno 1104 / 1702).
 */
public class UserStateBean {
    public int type;
    public int errno;
    public String errmsg;
    public String data;

    public UserStateBean(int type) {
        this.type = type;
    }
}
