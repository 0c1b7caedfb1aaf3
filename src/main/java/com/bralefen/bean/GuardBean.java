package com.bralefen.bean;

/**
 * A user's guard block in the profile.
 */
public class GuardBean {
}
