// Part of the stand-in for the NetEase NIM UIKit (not served): what the emoticon picker tells its
// owner.
package com.netease.nim.uikit.business.session.emoji;

public interface IEmoticonSelectedListener {
    /** An emoticon was picked, or "/DEL" for the delete key. */
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
