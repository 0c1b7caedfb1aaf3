package com.bralefen.bean;

/**
 * A user's voice introduction.
 */
public class ShenjianBean {
}
