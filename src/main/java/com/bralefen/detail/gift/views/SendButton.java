/*
 * A centred white label inside a RelativeLayout that the caller drives from outside.
 * updateSendTime writes a countdown value, sendStart and sendStartText show the button with a
 * fixed caption, sendFinish hides it, and isEnable switches the enabled state and the background
 * together. Each of these works through the single TextView that initView builds, and every
 * constructor calls initView.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralefen.R;

import java.text.DecimalFormat;

public class SendButton extends RelativeLayout {
    private DecimalFormat df;
    private Context mContext;
    private TextView mTimeTv;

    public SendButton(Context context) {
        super(context);
        initView(context);
    }

    public SendButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The pattern "0.0" always prints one decimal digit, so a whole value such as 3 shows as
        // "3.0".
        df = new DecimalFormat("0.0");

        LinearLayout layout = new LinearLayout(mContext);
        // WRAP_CONTENT together with CENTER_IN_PARENT keeps the label centred whatever size the
        // button is given.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);


        mTimeTv = new TextView(mContext);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DIN_BlackItalicAlt.otf");
        mTimeTv.setTypeface(typeface);
        mTimeTv.setTextSize(24);
        mTimeTv.setTextColor(mContext.getResources().getColor(R.color.white));
        layout.addView(mTimeTv);

        this.addView(layout);
    }

    public void updateSendTime(final String sendTime) {
        if (mTimeTv != null&&!TextUtils.isEmpty(sendTime)) {
            // sendTime is read as tenths: "35" gives 35 / 10 = 3.5, shown as "3.5". A null or
            // empty string is skipped by the check above, but a non-numeric one makes
            // Double.valueOf throw NumberFormatException.
            mTimeTv.setText(df.format(Double.valueOf(sendTime)/10));



        }

    }

    public void sendStart() {
        mTimeTv.setText(mContext.getString(R.string.gift_view_send_button_double_hit));
        setVisibility(View.VISIBLE);
    }

    public void sendStartText() {
        // The size drops from 24 to 11 and no other method sets it back, so later captions keep
        // the smaller size.
        mTimeTv.setTextSize(11);
        mTimeTv.setText("发送");
        setVisibility(View.VISIBLE);
    }

    public void setNormalSend() {
    }

    public void setCountDownSend() {
    }

    public void sendFinish() {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the views around it
        // do not shift.
        setVisibility(View.INVISIBLE);
    }

    public void isEnable(boolean enable) {
        setEnabled(enable);
        // The background follows the flag, so the look and the clickable state always change
        // together.
        setBackgroundDrawable(mContext.getResources().getDrawable(enable ? R.drawable.send_gift_button_bg : R.drawable.send_gift_button_no_enable_bg));
    }
}
