/*
 * Draws a vertical index strip of A–Z plus "#" and turns touches on it into letter selections.
 * onDraw spreads the 27 entries evenly over the view height, and dispatchTouchEvent maps the touch
 * Y to the same slot. mChooseIndex holds the last slot reported, so DOWN and MOVE call the
 * listener only when the slot changes. UP and CANCEL report a clamped slot with show=false and
 * clear the selection. A gesture is accepted only when it starts within mWidthOffset of the right
 * edge.
 */
package com.bralefen.contacts.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bralefen.im.R;

public class TouchIndexView extends View {

    /**
     * Width of the right-edge touch band; onDraw also places each letter at width - mWidthOffset /
     * 3.
     */
    public float mWidthOffset = 30f;
    public int mTipFontSize = 52;
    public int mFontColor = 0xff555555;
    public int mFontColortype1 = 0xff767877;
    public int mTipFontColor = 0xff555555;

    private final String[] ConstChar = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchLetterChangedListener mListener;
    /**
     * -1 means no slot is selected.
     */
    private int mChooseIndex = -1;
    private Paint mPaint = new Paint();

    /**
     * Without attributes, the field defaults above are kept.
     */
    public TouchIndexView(Context context) {
        super(context);
        initData(null, null);
    }

    public TouchIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public TouchIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context, attrs);
    }

    private void drawTextInCenter(Canvas canvas, String text, float x, float y) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Offsets the baseline so the glyph is centred on y, then clamps it so the top letter is
        // not cut off and no baseline falls below the view.
        float baseLineY = y + (mPaint.getFontSpacing() / 2) - fontMetrics.descent;
        if (baseLineY < -fontMetrics.ascent - fontMetrics.descent) baseLineY = -fontMetrics.ascent - fontMetrics.descent;
        if (baseLineY > getHeight()) baseLineY = getHeight();
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, baseLineY, mPaint);
    }

    private void initData(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) return;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.TouchIndexView, 0, 0);
        mWidthOffset = t.getDimension(R.styleable.TouchIndexView_widthOffset, mWidthOffset);
        mFontColor = t.getColor(R.styleable.TouchIndexView_fontColor, mFontColor);
        mTipFontColor = t.getColor(R.styleable.TouchIndexView_tipFontColor, mTipFontColor);
        // The TypedArray must be recycled after reading.
        t.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY();
        int oldChoose = mChooseIndex;
        // Slot index, e.g. height 540 and y 100 give (int)(100 / 540 * 27) = 5, i.e. "F"; the
        // value can fall outside 0..26 when the finger leaves the view.
        int c = (int) (y / getHeight() * ConstChar.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postInvalidate();
                // On release the slot is clamped to 0..26 and always reported with show=false;
                // mChooseIndex is reset only when a listener is set.
                if (mListener != null) {
                    if (c < 0) {
                        c = 0;
                    }
                    if (c >= ConstChar.length) c = ConstChar.length - 1;
                    mListener.onTouchLetterChanged(ConstChar[c], false);
                    mChooseIndex = -1;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A DOWN left of the right-edge band returns false, so the gesture is not taken; a
                // view no wider than the band accepts every DOWN.
                if (getWidth() > mWidthOffset && event.getX() < getWidth() - mWidthOffset) return false;
                if (oldChoose != c && mListener != null && c >= 0 && c < ConstChar.length) {
                    mListener.onTouchLetterChanged(ConstChar[c], true);
                    mChooseIndex = c;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                // Same guard as DOWN: report only a new, in-range slot.
                if (oldChoose != c && mListener != null && c >= 0 && c < ConstChar.length) {
                    mListener.onTouchLetterChanged(ConstChar[c], true);
                    mChooseIndex = c;
                }
                break;
        }
        // Every other gesture is consumed, so the parent does not receive it.
        return true;
    }

    /**
     * 1 sizes letters to the full slot height instead of 80% of it.
     */
    private int type = 0;

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // Slot height, e.g. 540 / 27 = 20 px: letter i is centred at i * 20 + 10, 16 px high, or
        // 20 px when type is 1.
        float singleHeight = height / (float) ConstChar.length;
        // The paint is reset before and after each letter, so antialiasing, colour and size are
        // set again on every pass of the loop.
        mPaint.reset();
        int saveCount = canvas.save();

        int heightSum = 0;
        for (int i = 0; i < ConstChar.length; i++) {
            mPaint.setAntiAlias(true);
            if (type == 1) {
                mPaint.setColor(mFontColor);
            } else {
                mPaint.setColor(mFontColor);
            }
            float xPos = width - mWidthOffset / 3F;

            float yPos = i * singleHeight + singleHeight / 2;
            int fontSize = (int) (singleHeight * 0.8);
            if (type == 1) {
                fontSize = (int) (singleHeight * 1.0F);
            }
            mPaint.setTextSize(fontSize);
            heightSum = (int) (heightSum + singleHeight);
            drawTextInCenter(canvas, ConstChar[i], xPos, yPos);
            mPaint.reset();
        }
        canvas.restoreToCount(saveCount);
    }

    public void setOnTouchLetterChangedListener(
            OnTouchLetterChangedListener onTouchLetterChangedListener) {
        this.mListener = onTouchLetterChangedListener;
    }

    public interface OnTouchLetterChangedListener {

        void onTouchLetterChanged(String s, boolean show);
    }

    /**
     * Redraws at once, since type only affects onDraw.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

}
