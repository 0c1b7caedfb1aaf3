/*
 * Callbacks that GifGridView fires as a long-press drag enters a new cell or ends.
 */
package com.bralefen.face.view;

/**
 * 自定义GifGridView 实现拖动事件的监听
 */
public interface GifGridViewTouchMoveListener {
    void touchMove(int prePosition, int movePotion, float xLocalX, float yLocalY, float width, float height);
    void touchOver(int prePosition, int movePotion);
}
