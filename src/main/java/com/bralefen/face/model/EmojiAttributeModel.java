/*
 * Data for one emoji group's type, view type, index range, size and resource; the three-argument
 * constructor leaves range and size at zero.
 */
package com.bralefen.face.model;

public class EmojiAttributeModel {
    public int viewType=0;
    public int emoType=0;
    public int maxIndex=0;
    public int minIndex=0;
    public int size=0;
    public int resourceID;

    public EmojiAttributeModel() {

    }

    public EmojiAttributeModel(int emoType, int viewType, int resourceID) {
        this.emoType = emoType;
        this.viewType = viewType;
        this.resourceID = resourceID;
    }
}
