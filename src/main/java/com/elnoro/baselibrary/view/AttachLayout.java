/*
 * Makes a floating container that can be dragged by touches starting on its first child, then
 * springs to an edge chosen by attachMode. All gesture logic is in dispatchTouchEvent. DOWN
 * records the start point and the parent's bounds. MOVE shifts the layout with setX/setY, clamped
 * inside the parent. UP animates a snap with a bounce. Once a gesture counts as a drag, the child
 * gets a cancel and later events are consumed. Until then, events are forwarded to the child with
 * coordinates converted into its space. The fields carry state from one event of a gesture to the
 * next.
 */
package com.elnoro.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.elnoro.baselibrary.R;

public class AttachLayout extends FrameLayout {
    public int parentWidth = 0;
    public int parentHeight = 0;
    public int parentTop = 0;
    private int parentLeft = 0;
    public boolean dragging = false;   //是否在拖拽中
    public float lastTouchX;
    public float lastTouchY;
    public boolean touchAllowed = true;
    public int attachMode;     //吸附模式，默认5，吸附到较近的左侧或右侧
    public View childView;
    public boolean attachEnabled;      //是否可拖动并吸附

    public AttachLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttachLayout);
        // Attributes by position: attach mode (default 5) and whether dragging is enabled (default
        // true).
        attachMode = a.getInteger(0, 5);
        attachEnabled = a.getBoolean(1, true);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if(getChildCount()>0){
            // Only the first child is tracked, for hit-testing and event forwarding.
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if(action==MotionEvent.ACTION_DOWN){
            // touchAllowed is reset at the start of each gesture and can only be cleared again by
            // the hit test below.
            touchAllowed =true;
        }
        if(childView!=null && action==MotionEvent.ACTION_DOWN){
            Rect r = new Rect();
            childView.getHitRect(r);
            // A DOWN outside the child's hit rectangle turns off drag handling for the rest of
            // this gesture.
            if(!r.contains((int)ev.getX(), (int)ev.getY())) {
                touchAllowed = false;
            }
        }
        if(touchAllowed && attachEnabled) {
            // Raw screen coordinates are used because the layout itself moves. Coordinates local
            // to the view would shift under the finger as it moves.
            float moveX = ev.getRawX();
            float moveY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    lastTouchX = moveX;
                    lastTouchY = moveY;
                    if (getParent() != null) {
                        ViewGroup container = (ViewGroup) getParent();
                        int[] location = new int[2];
                        container.getLocationInWindow(location);
                        parentHeight = container.getMeasuredHeight();
                        parentWidth = container.getMeasuredWidth();
                        parentTop = location[1];
                        parentLeft = location[0];
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves outside the parent's recorded bounds are skipped without updating
                    // lastTouchX/Y. The next in-bounds move then applies the whole distance since
                    // the last recorded point.
                    if (moveX < parentLeft || moveX > parentWidth + parentLeft)
                        break;
                    if (moveY < parentTop || moveY > parentHeight + parentTop)
                        break;
                    float deltaX = (moveX - lastTouchX);
                    float deltaY = (moveY - lastTouchY);
                    if (!dragging) {
                        double moveDis = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                        // The drag threshold is 2 pixels. A delta of (1, 1) is about 1.41, so it
                        // is not a drag. A delta of (3, 0) starts one.
                        if (moveDis < 2) {
                            dragging = false;
                        } else {
                            dragging = true;
                            // A single ACTION_CANCEL tells the child the gesture is no longer its
                            // own, so it can drop any pressed state.
                            if (childView != null) dispatchToChild(ev, MotionEvent.ACTION_CANCEL);
                        }
                    }
                    // The layout is moved even for moves below the threshold, so small jitters
                    // still shift it slightly.
                    float newX = getX() + deltaX;
                    float newY = getY() + deltaY;
                    // The clamp keeps the layout inside the parent. Example: parent 1080 wide,
                    // layout 200 wide, so x stays in 0..880.
                    float maxX = parentWidth - getWidth();
                    float maxY = parentHeight - getHeight();

                    if (newX < 0) newX = 0;
                    else if (newX > maxX) newX = maxX;

                    if (newY < 0) newY = 0;
                    else if (newY > maxY) newY = maxY;

                    setX(newX);
                    setY(newY);
                    lastTouchX = moveX;
                    lastTouchY = moveY;
                    break;

                case MotionEvent.ACTION_UP:
                    // A negative mode, or a gesture that never became a drag, leaves the layout
                    // where it is.
                    if (attachMode < 0 || !dragging)
                        break;
                    // -1 means "leave this axis alone". Real targets are clamped to 0 or more, so
                    // they are never taken for -1.
                    float destX = -1;
                    float destY = -1;
                    float middleX = parentWidth / 2;
                    float middleY = parentHeight / 2;
                    switch (attachMode) {
                        case 1://左侧
                            destX = 0;
                            destY = -1;
                            break;
                        case 2://顶部
                            destX = -1;
                            destY=0;
                            break;
                        case 3://右侧
                            destX = parentWidth - getWidth();
                            destY=-1;
                            break;
                        case 4://底部
                            destY = parentHeight - getHeight();
                            destX=-1;
                            break;
                        case 5://左右两侧中较近的一侧
                            // Example: parent 1080 wide, so middleX is 540. A last raw X of 500
                            // snaps to the left edge, and 600 snaps to the right.
                            if(lastTouchX<=middleX) destX=0;
                            else destX = parentWidth - getWidth();
                            destY=-1;
                            break;
                        case 6://上下两侧中较近的一侧
                            if(lastTouchY<=middleY) destY=0;
                            else destY = parentHeight - getHeight();
                            destX=-1;
                            break;
                    }
                    // Snaps over 500 ms with a bounce. Only the axes with a target are animated.
                    ViewPropertyAnimator animator = animate().setInterpolator(new BounceInterpolator()).setDuration(500);
                    if (destX>=0) animator.x(destX);
                    if(destY>=0) animator.y(destY);
                    animator.start();
                    break;
            }
        }
        // While dragging, the event is consumed and the child never sees it.
        if(dragging) return true;
        if (childView != null) dispatchToChild(ev, ev.getAction());
        return true;
    }

    private void dispatchToChild(MotionEvent ev, int action) {
        MotionEvent childEv = MotionEvent.obtain(ev);
        childEv.setAction(action);
        // Shifts coordinates from this layout's space into the child's space, allowing for this
        // layout's scroll offset.
        childEv.offsetLocation(getScrollX() - childView.getLeft(), getScrollY() - childView.getTop());
        childView.dispatchTouchEvent(childEv);
        // The copy from obtain is recycled once the child has handled it.
        childEv.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a drag, touches that reach this view's own handler are consumed too.
        if(dragging) return true;
        return super.onTouchEvent(event);
    }
}
