package com.bralefen.user;

/**
 * A sign-in statistic: where the user signed in from.
 */
public class UserStatBean {
    public String from;
}
