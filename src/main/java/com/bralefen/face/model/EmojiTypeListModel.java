/*
 * Groups the pages of one emoji type with its view type and counters; the page list starts empty.
 */
package com.bralefen.face.model;

import java.util.ArrayList;
import java.util.List;

public class EmojiTypeListModel {
    public List<EmojiPageModel> singleEmojiLists=new ArrayList<EmojiPageModel>();
    public int viewType=0;
    public int singleType =0;
    public int singleSize=0;
    public int emoType =0;
}
