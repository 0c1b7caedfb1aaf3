/*
 * Mutable data for one emoji: view type, unlock level, GIF and still resources, cache key, name,
 * type and page size.
 */
package com.bralefen.face.model;

public class EmojiModel{
    public int viewType=0;
    public int emojiLevel;
    public String gifName;
    public int gifresourceID;
    public int resourceID;
    public String mapCharacterKey;
    public String name;
    public int emojiType;
    public int pageSize;
}
