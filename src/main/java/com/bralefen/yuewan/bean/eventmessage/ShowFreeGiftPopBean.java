package com.bralefen.yuewan.bean.eventmessage;

/**
 * Event: show the free-gift bubble, saying the next free gift comes in min minutes.
 */
public class ShowFreeGiftPopBean {
    public int min;
}
