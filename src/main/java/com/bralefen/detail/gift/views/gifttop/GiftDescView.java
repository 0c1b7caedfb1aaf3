/*
 * Shows a gift's name and its HTML-converted description inside a scroll view, and sizes that
 * scroll view once layout is done. show fills in and reveals the view, or hides it when the
 * description is empty. hide scrolls back to the top and hides the view. The sizing runs in a
 * posted runnable, because the text's measured height is only known after layout, and it is
 * skipped if the hosting Activity is finishing by then.
 */
package com.bralefen.detail.gift.views.gifttop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralefen.R;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.StringUtils;

/**
 * 礼物名称和描述显示View
 */
public class GiftDescView extends RelativeLayout {

    private TextView mGiftDescTv;
    private TextView mGiftNameTv;

    private ScrollView mGiftScrollView;

    public GiftDescView(Context context) {
        this(context, null);
    }

    public GiftDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gift_desc_view, this);
        mGiftNameTv = findViewById(R.id.gift_name_tv);
        mGiftDescTv = findViewById(R.id.gift_desc_tv);
        mGiftScrollView = findViewById(R.id.gift_scroll_view);
    }

    /**
     * Returns true when there is no context, or when the context is an Activity that is finishing;
     * any other kind of context counts as not finished.
     */
    private boolean isFinished() {
        if (getContext() == null) {
            return true;
        }
        if (getContext() instanceof Activity) {
            return ((Activity) getContext()).isFinishing();
        }
        return false;
    }

    /**
     * 隐藏礼物描述View
     */
    public void hide() {
        if (mGiftScrollView != null) {
            // Resetting the scroll position means the next description shown starts at its top.
            mGiftScrollView.scrollTo(0, 0);
        }
        setVisibility(View.GONE);
    }

    /**
     * 显示礼物描述View
     */
    public void show(final String giftName, String desc) {
        // An empty or null description hides the whole view and leaves the previous name and text
        // in place.
        if (TextUtils.isEmpty(desc)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            mGiftNameTv.setText(giftName);
            mGiftDescTv.setText(StringUtils.covertHtmlText(desc));
            // The runnable is posted to the text view so that it runs after the new text has been
            // measured.
            mGiftDescTv.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinished()) {
                        return;
                    }
                    ViewGroup.LayoutParams lp = mGiftScrollView.getLayoutParams();
                    int textHeight = mGiftDescTv.getMeasuredHeight();
                    // Text taller than 39dp gets a fixed 76dp box and scrolls inside it; shorter
                    // text gets its own height plus 37dp. For example, 30dp of text gives 30 + 37
                    // = 67dp.
                    if (textHeight > DisplayUtils.dip2px(39f)) {
                        lp.height = DisplayUtils.dip2px(76f);
                    } else {
                        lp.height = textHeight + DisplayUtils.dip2px(37f);
                    }
                    mGiftScrollView.setLayoutParams(lp);
                }
            });
        }
    }
}
