/*
 * Grid view that, once checkOnLong starts a long-press drag, takes over touch dispatch itself
 * instead of scrolling or clicking. It stops the parent from intercepting and tracks which cell
 * the finger is over. It reports each change of cell, with that cell's bounds, to the registered
 * listener. movePotion holds the current cell and premovePotion the one before it. ACTION_UP or
 * ACTION_CANCEL ends the drag and reports the final pair through touchOver; outside a drag, events
 * go to normal GridView handling.
 */
package com.bralefen.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView
 * 处理拖动逻辑
 */
public class GifGridView extends GridView {

    /**
     * While true, dispatchTouchEvent consumes every event itself; only ACTION_UP or ACTION_CANCEL clears it.
     */
    public boolean isTouchGif = false;
    private GifGridViewTouchMoveListener gifGridViewTouchMoveListener = null;   // 滑动拖动监听
    public int movePotion = -1;     // 移动中的位置
    public int premovePotion = -1;  // 移动之前的位置

    public GifGridView(Context context) {
        super(context);
    }


    public GifGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public GifGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    /**
     * 初始化长按表情的第一个选择 应该为当前选择的位置
     * @param positon
     */
    public void checkOnLong(int positon) {
        // Set first so the next move or up event is routed to the drag branch of
        // dispatchTouchEvent.
        isTouchGif = true;
        movePotion = positon;
        // 取消父类的滚动拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        // A position of -1 means no cell, so nothing is reported, but drag mode stays on either
        // way.
        if (positon != -1) {
            movePotion = positon;
            // getChildAt takes an index among visible children, hence the subtraction; e.g.
            // position 12 with first visible 8 is child 4, and an off-screen position gives null.
            View selectChild = this.getChildAt(movePotion - getFirstVisiblePosition());
            if (selectChild != null) {
                float X = selectChild.getX();
                float Y = selectChild.getY();
                float width = selectChild.getWidth();
                float height = selectChild.getHeight();
                if (gifGridViewTouchMoveListener != null) {
                    // premovePotion is passed as it stands, -1 if no drag has yet moved between
                    // cells.
                    gifGridViewTouchMoveListener.touchMove(premovePotion, positon, X, Y, width, height);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouchGif) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isTouchGif = false;
                    // Called on this view, which forwards the request up the parent chain, so
                    // ancestors may intercept again.
                    requestDisallowInterceptTouchEvent(false);
                    if (gifGridViewTouchMoveListener != null) {
                        gifGridViewTouchMoveListener.touchOver(premovePotion, movePotion);
                    }
                    // Consuming the up keeps the grid from treating the long press as an item
                    // click.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    // Coordinates are local to the grid; pointToPosition gives -1 over gaps or
                    // outside any cell.
                    int positon = pointToPosition(x, y);
                    if (positon != -1 && positon >= 0) {
                        // Only a change of cell is reported; e.g. moving from 3 to 4 sets
                        // premovePotion 3, movePotion 4 and calls touchMove(3, 4, ...).
                        if (movePotion != positon) {
                            if (premovePotion != movePotion) {
                                premovePotion = movePotion;
                            }
                            movePotion = positon;
                            View selectChild = this.getChildAt(positon - getFirstVisiblePosition());
                            if (selectChild != null) {
                                float X = selectChild.getX();
                                float Y = selectChild.getY();
                                float width = selectChild.getWidth();
                                float height = selectChild.getHeight();
                                if (gifGridViewTouchMoveListener != null) {
                                    gifGridViewTouchMoveListener.touchMove(premovePotion, positon, X, Y, width, height);
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                    // Leaving past the top edge clears the selection: movePotion becomes -1 and
                    // touchOver reports it, yet isTouchGif stays true so a later move can pick a
                    // cell again.
                    if (positon == -1 && y < 0) {
                        if (premovePotion != movePotion) {
                            premovePotion = movePotion;
                        }
                        movePotion = positon;
                        if (gifGridViewTouchMoveListener != null) {
                            gifGridViewTouchMoveListener.touchOver(premovePotion, positon);
                        }
                    }
                    break;
            }
            // Every event during a drag is consumed, including moves within the same cell or over
            // gaps.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setGifGridViewTouchMoveListener(GifGridViewTouchMoveListener gifGridViewTouchMoveListener) {
        this.gifGridViewTouchMoveListener = gifGridViewTouchMoveListener;
    }
}
