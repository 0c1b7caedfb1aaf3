package com.bralefen.bean;

/**
 * Event: send one item card of the backpack to an anchor.
 */
public class SendCardBean {
    public String itemId;
    public String anchorId;
}
