/*
 * Plain data holder for one emoji: names, resource ids, key, level, view type and type.
 */
package com.bralefen.imchat.face.model;

public class EmojiModel {
    public int resourceID;
    public String name;
    public String gifName;
    public int gifresourceID;
    public String mapCharacterKey;
    public int emojiLevel;
    public int viewType = 0;
    public int emojiType;
    public int pageSize;
}
