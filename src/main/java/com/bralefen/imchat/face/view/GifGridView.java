/*
 * A GridView that lets a long press start a drag-tracking mode, reporting which cell the finger is
 * over to a listener. checkOnLong turns tracking on and stops the parent from intercepting. While
 * tracking, dispatchTouchEvent consumes every event, maps each move to a cell with pointToPosition
 * and calls touchMove with the new cell's bounds. Lifting, cancelling or dragging above the grid's
 * top calls touchOver. Otherwise, events go through normal GridView handling.
 */
package com.bralefen.imchat.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class GifGridView extends GridView {

    /**
     * Set by checkOnLong and cleared on up or cancel; while true, the grid handles no scrolling or
     * clicks itself.
     */
    public boolean isTouchGif = false;

    private GifGridViewTouchMoveListener gifGridViewTouchMoveListener = null;

    /**
     * Cell positions, -1 meaning none: premovePotion is the cell just left, movePotion the cell
     * now under the finger.
     */
    public int premovePotion = -1;
    public int movePotion = -1;

    public GifGridView(Context context) {
        super(context);
    }

    public GifGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouchGif) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isTouchGif = false;
                    requestDisallowInterceptTouchEvent(false);
                    if (gifGridViewTouchMoveListener != null) {
                        gifGridViewTouchMoveListener.touchOver(premovePotion, movePotion);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    int potionindex = pointToPosition(x, y);
                    // pointToPosition gives -1 when no cell is under the point, so only real cells
                    // go on.
                    if (potionindex != -1 && potionindex >= 0) {
                        if (movePotion != potionindex) {
                            // Keeps the cell being left, so a drag from cell 3 into cell 4 calls
                            // touchMove(3, 4, ...).
                            if (premovePotion != movePotion) {
                                premovePotion = movePotion;
                            }

                            movePotion = potionindex;
                            // getChildAt counts only visible children, so position 10 with first
                            // visible position 8 is child 2.
                            View child = getChildAt(potionindex - getFirstVisiblePosition());
                            if (child != null) {
                                float cx = child.getX();
                                float cy = child.getY();
                                float cw = child.getWidth();
                                float ch = child.getHeight();

                                if (gifGridViewTouchMoveListener != null) {
                                    gifGridViewTouchMoveListener.touchMove(premovePotion, potionindex, cx, cy, cw, ch);
                                }
                            }
                        }
                    }

                    // 手指移出表格上方时结束
                    if (potionindex == -1 && y < 0) {

                        // Here touchOver gets -1 as the end cell, and tracking stays on until the
                        // finger lifts.
                        if (premovePotion != movePotion) {
                            premovePotion = movePotion;
                        }

                        movePotion = potionindex;

                        if (gifGridViewTouchMoveListener != null) {
                            gifGridViewTouchMoveListener.touchOver(premovePotion, potionindex);
                        }
                    }

                    break;
            }
            // Consuming the whole gesture keeps GridView from scrolling or firing clicks during
            // the drag.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Called on a long press with the pressed cell's position; only then does dispatchTouchEvent
     * start tracking.
     */
    public void checkOnLong(int potion) {
        isTouchGif = true;
        movePotion = potion;
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // With -1 only the flag and the parent lock are set, and no touchMove is sent.
        if (potion != -1) {
            movePotion = potion;

            View child = getChildAt(potion - getFirstVisiblePosition());
            if (child != null) {
                float cx = child.getX();
                float cy = child.getY();
                float cw = child.getWidth();
                float ch = child.getHeight();
                if (gifGridViewTouchMoveListener != null) {
                    gifGridViewTouchMoveListener.touchMove(premovePotion, potion, cx, cy, cw, ch);
                }
            }
        }
    }

    public void setGifGridViewTouchMoveListener(GifGridViewTouchMoveListener gifGridViewTouchMoveListener) {
        this.gifGridViewTouchMoveListener = gifGridViewTouchMoveListener;
    }
}
