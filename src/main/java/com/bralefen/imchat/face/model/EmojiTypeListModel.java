/*
 * Collects the emoji pages of one emoji type, with that type's size and view type.
 */
package com.bralefen.imchat.face.model;

import java.util.ArrayList;
import java.util.List;

public class EmojiTypeListModel {
    public List<EmojiPageModel> singleEmojiLists = new ArrayList<EmojiPageModel>();
    public int singleSize;
    public int singleType;
    public int viewType = 0;
    public int emoType;
}
