/*
 * Callbacks for a touch moving over an emoji, with its index and local and raw coordinates, then
 * its end.
 */
package com.bralefen.face.facehelper;

import com.bralefen.face.model.EmojiModel;

public interface GitTouchListener {
     void touchMove(EmojiModel emojiModel, int index,float x,float y,float rawx,float rawy);
     void touchOver();
}
