package com.bralefen.bean;

/**
 * The state of a user's verification request: status and the page to continue it.
 */
public class VerifiedResultBean {
    public int status;
    public String url;
}
