/*
 * Plain holder for one emoji attribute set: resource id, type, view type, index range and size.
 */
package com.bralefen.imchat.face.model;

public class EmojiAttributeModel {
    public int resourceID;
    public int emoType = 0;
    public int viewType = 0;
    public int maxIndex = 0;
    public int minIndex = 0;
    public int size = 0;
}
