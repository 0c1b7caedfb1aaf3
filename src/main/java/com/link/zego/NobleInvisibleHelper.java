package com.link.zego;

/**
 * A noble's invisible mode in the rooms; the input bar keeps the callback it is handed.
 */
public class NobleInvisibleHelper {

    public interface InvisibleCallBack {
    }
}
