/*
 * One page of emojis with its type, view type and level bounds; the emoji list starts empty.
 */
package com.bralefen.face.model;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageModel {
    public int emoType=0;
    public int maxEemojiLevel=0;
    public int minEemojiLevel=0;
    public int emojiLevel=0;
    public List<EmojiModel> emojiList=new ArrayList<EmojiModel>();
    public int viewType=0;
}
