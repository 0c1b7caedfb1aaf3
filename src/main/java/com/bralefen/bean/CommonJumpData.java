package com.bralefen.bean;

/**
 * Where a tap on a profile block leads.
 */
public class CommonJumpData {
}
