package com.bralefen.bean;

/**
 * A user's star sign block in the profile.
 */
public class ConstellationBean {
}
