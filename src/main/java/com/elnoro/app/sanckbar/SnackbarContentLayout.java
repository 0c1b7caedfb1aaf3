/*
 * Serves as the content view of the top snackbar: a ConstraintLayout whose child views are looked
 * up by id once inflation finishes and are then exposed through getters. As the
 * ContentViewCallback, it fades only the main message text in and out when the bar animates. Touch
 * handling can be handed over entirely to a listener set through setOnTouchEventListener.
 */
package com.elnoro.app.sanckbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnoro.baselibrary.view.WaveView;
import com.elnoro.chat.R;

/**
 * 顶部弹窗的内容布局
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class SnackbarContentLayout extends ConstraintLayout implements BaseTransientBottomBar.ContentViewCallback {

    // Takes over this layout's touch handling; the value it returns becomes the result of
    // onTouchEvent.
    public interface onTouchEventListener {
        boolean onTouchEvent(MotionEvent motionEvent);
    }

    public TextView messageView;  // 主文案
    public TextView messageViewDesc; // 副文案
    public ImageView userImage; // 用户头像
    public TextView actionView1; // 查看
    public TextView actionView2;
    public WaveView waveView; // 声浪
    public ConstraintLayout parentLayout;
    public onTouchEventListener touchEventListener;
    public float slideOffset;

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnackbarContentLayout);
        a.getDimensionPixelSize(0, -1);
        a.getDimensionPixelSize(7, -1);
        a.recycle();
    }

    // Sets the message to fully transparent, then fades it to opaque after delay ms over duration
    // ms. No other child view is animated, and nothing happens before onFinishInflate has set
    // messageView.
    @Override
    public void animateContentIn(int delay, int duration) {
        if (this.messageView != null) {
            this.messageView.setAlpha(0.0F);
            this.messageView.animate().alpha(1.0F).setDuration(duration).setStartDelay(delay).start();
        }
    }

    // Does the reverse of animateContentIn, going from opaque to transparent with the same delay
    // and duration handling.
    @Override
    public void animateContentOut(int delay, int duration) {
        if (this.messageView != null) {
            this.messageView.setAlpha(1.0F);
            this.messageView.animate().alpha(0.0F).setDuration(duration).setStartDelay(delay).start();
        }
    }

    public TextView getActionView1() {
        return this.actionView1;
    }

    public TextView getActionView2() {
        return this.actionView2;
    }

    public TextView getMessageView() {
        return this.messageView;
    }

    public TextView getMessageViewDesc() {
        return messageViewDesc;
    }

    public ConstraintLayout getParentLayout() {
        return parentLayout;
    }

    public ImageView getUserImage() {
        return userImage;
    }

    public WaveView getWaveView() {
        return waveView;
    }

    // Every view field stays null until this runs. findViewById also returns null for an id that
    // is missing from the inflated layout, and the animate methods check messageView for null.
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This id comes from com.bralefen.R, not the module's own R.
        this.messageView = this.findViewById(com.bralefen.R.id.snackbar_text);
        this.messageViewDesc = this.findViewById(R.id.snackbar_text_desc);
        this.userImage = this.findViewById(R.id.userImage);
        this.waveView = this.findViewById(R.id.waveView);
        this.actionView1 = this.findViewById(R.id.snackbar_text_desc);
        this.actionView2 = this.findViewById(R.id.snackbar_text_desc);
        this.parentLayout = this.findViewById(R.id.parentLayout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a listener is set, super.onTouchEvent is skipped entirely, so the layout's own
        // click and press handling does not run.
        if (touchEventListener != null) {
            return touchEventListener.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    // Passing null restores the default ConstraintLayout touch handling.
    public void setOnTouchEventListener(onTouchEventListener listener) {
        touchEventListener = listener;
    }
}
