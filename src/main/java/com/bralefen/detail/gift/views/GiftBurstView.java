/*
 * Builds, in code, a centred vertical badge with a fixed white "repeating" label above a second
 * white line that setText fills, for example with a countdown value.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.R;
import com.bralefen.utils.StringUtils;

public class GiftBurstView extends LinearLayout {

    private TextView text = null;
    private TextView time = null;

    public GiftBurstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftBurstView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GiftBurstView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Every constructor runs this, and clearing first keeps the view to exactly the two text
        // lines added below.
        removeAllViews();
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.gift_burst_send_bing);
        text = new TextView(context);
        text.setTextColor(getResources().getColor(android.R.color.white));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setText(StringUtils.getString(R.string.gift_repeating));
        text.setGravity(Gravity.CENTER);
        time = new TextView(context);
        time.setTextColor(getResources().getColor(android.R.color.white));
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        time.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(text, lp);
        addView(time, lp);
    }

    /**
     * Writes only the lower line; the upper label keeps the string set in initView.
     */
    public void setText(String str) {
        time.setText(str);
    }
}
