/*
 * Groups the emojis shown on one page, with the page's view type, type and level range.
 */
package com.bralefen.imchat.face.model;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageModel {
    public List<EmojiModel> emojiList = new ArrayList<EmojiModel>();
    public int viewType = 0;
    public int emojiLevel;
    public int emoType;
    public int maxEemojiLevel;
    public int minEemojiLevel;
}
