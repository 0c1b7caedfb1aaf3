/*
 * Bus event; LiveRoomKeyBroadDialog hides its edit view only when type is 1.
 */
package com.bralefen.main.keybroaddialog;

public class CommentKeyboardPauseEvent {
    public int type;

    public CommentKeyboardPauseEvent() {
        this.type = 0;
    }
}
