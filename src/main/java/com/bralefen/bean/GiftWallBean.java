package com.bralefen.bean;

/**
 * A user's gift wall block in the profile.
 */
public class GiftWallBean {
}
