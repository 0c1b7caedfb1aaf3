/*
 * Title bar inflated from a layout holding a left back button, a centered title, right text and
 * image, an unread indicator, an unread count and a divider. Clicking the left button calls
 * onBackPressed on the hosting activity. A view registered with setBehindLayerClickView gets
 * clicks from touches that end over it, though the bar is the one receiving them. setUnreadValue
 * shows or hides the count and adjusts its right margin by digit count.
 */
package com.bralefen.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.DisplayUtils;

public class TopBarView extends RelativeLayout implements View.OnClickListener {
    private LayoutInflater mInflater;
    public TextView mLeft;
    public TextView mCenter;
    public TextView mRight;
    public ImageView mRightImage;
    public ImageView imageUnreadPoint;
    public TextView textUnreadNumbers;
    public View line_bingbing;
    private View mClickView;

    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopBarView(Context context) {
        super(context);
        init(context);
    }

    public enum Mode {
        DEFAULT, TRANSPARENT
    }

    /**
     * Empty hook run at the end of init after the child views are found; a subclass can override
     * it for extra setup.
     */
    public void initInternal() {
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated, so every child view field stays null.
        if (isInEditMode()) {
            return;
        }
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_top_bar, this);
        mLeft = findViewById(R.id.top_bar_left_btn);
        mLeft.setOnClickListener(this);
        mCenter = findViewById(R.id.top_bar_center_top_tv);
        mRight = findViewById(R.id.top_bar_right_btn);
        mRightImage = findViewById(R.id.top_bar_right_img);
        line_bingbing = findViewById(R.id.line_bingbing);

        imageUnreadPoint = findViewById(R.id.top_bar_msg_indicator);
        textUnreadNumbers = findViewById(R.id.top_bar_unread_num);

        // The left button always starts with the black back selector as its left icon.
        mLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_back_selector_black, 0, 0, 0);

        // Starts white; setTopBarMode can later replace this.
        setBackgroundColor(getResources().getColor(R.color.white));

        initInternal();
    }

    public void setBehindLayerClickView(View view) {
        mClickView = view;
    }

    /**
     * Only an ACTION_UP over a shown, enabled behind view is rerouted: it calls that view's click
     * handler and returns its result instead of dispatching normally; every other event goes
     * through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mClickView == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (!mClickView.isShown() || !mClickView.isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        }
        if (inRangeOfView(mClickView, ev))
            return mClickView.callOnClick();
        else
            return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击事件是否在点上
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        // Compares the event coordinates with the target's screen position moved up by the status
        // bar height; a view at screen (40, 100) with a 24-pixel status bar gives a hit box of x
        // 40 to 40 plus width and y 76 to 76 plus height, edges included.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1] - DisplayUtils.getStatusBarHeight(AppEnvLite.getContext());
        if (ev.getX() < x || ev.getX() > (x + view.getMeasuredWidth()) || ev.getY() < y
                || ev.getY() > (y + view.getMeasuredHeight())) {
            return false;
        }
        return true;
    }

    /**
     * DEFAULT uses layer_color_1 as background; TRANSPARENT clears it to fully transparent.
     */
    public void setTopBarMode(Mode mode) {
        switch (mode) {
            case DEFAULT:
                setBackgroundColor(getResources().getColor(R.color.layer_color_1));
                break;
            case TRANSPARENT:
                setBackgroundColor(0);
                break;
            default:
                break;
        }
    }

    /**
     * Zero or negative hides the count; above 99 shows "99+" with a 3 dp right margin, 10 to 99
     * uses 5 dp, and 1 to 9 uses 9 dp, so 150 gives "99+" and 7 gives "7".
     */
    public void setUnreadValue(int unreadValue) {
        if (unreadValue > 0) {
            textUnreadNumbers.setVisibility(View.VISIBLE);
            if (unreadValue > 99) {
                textUnreadNumbers.setText("99+");
                LayoutParams lp = (LayoutParams) textUnreadNumbers.getLayoutParams();
                lp.rightMargin = DisplayUtils.dip2px(AppEnvLite.getContext(), 3);
                textUnreadNumbers.setLayoutParams(lp);
            } else {
                textUnreadNumbers.setText(String.valueOf(unreadValue));
                if (unreadValue > 9) {
                    LayoutParams lp = (LayoutParams) textUnreadNumbers.getLayoutParams();
                    lp.rightMargin = DisplayUtils.dip2px(AppEnvLite.getContext(), 5);
                    textUnreadNumbers.setLayoutParams(lp);
                } else {
                    LayoutParams lp = (LayoutParams) textUnreadNumbers.getLayoutParams();
                    lp.rightMargin = DisplayUtils.dip2px(AppEnvLite.getContext(), 9);
                    textUnreadNumbers.setLayoutParams(lp);
                }
            }
        } else {
            textUnreadNumbers.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click handled here is passed to Tracker first.
        Tracker.onClick(v);
        if (v.getId() == R.id.top_bar_left_btn) {
            // Back is sent only when the context is an Activity.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its space in the layout.
     */
    public void setmLeftVisible(Boolean visible) {
        if (visible) {
            mLeft.setVisibility(VISIBLE);
        } else {
            mLeft.setVisibility(INVISIBLE);
        }
    }

    public void showMsgIndicator(boolean menu) {
        // This check lets the call be made even when init returned early and left the field null.
        if (imageUnreadPoint == null) {
            return;
        }
        if(menu){
            imageUnreadPoint.setVisibility(View.VISIBLE);
        }else{
            imageUnreadPoint.setVisibility(View.INVISIBLE);
        }
    }

    public void setmRightImageListener(View.OnClickListener listener) {
        mRightImage.setOnClickListener(listener);
    }

    /**
     * The resource is set as the image view's background, not its image, and the view is made
     * visible.
     */
    public void setmRightImage(int res){
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setBackgroundResource(res);
    }

    public void setMidTittle(String string) {
        mCenter.setText(string);
    }

    public void setMidTittle(String text, int textColor) {
        mCenter.setText(text);
        mCenter.setTextColor(textColor);
    }

    public void showDivider(boolean show) {
        // Hidden with INVISIBLE, so the divider keeps its space.
        if(line_bingbing!=null){
            line_bingbing.setVisibility(show?VISIBLE:INVISIBLE);
        }
    }
}
