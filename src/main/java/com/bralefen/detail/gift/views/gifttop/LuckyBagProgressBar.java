/*
 * Draws a lucky-bag progress bar by setting an image view's width to a share of the bar's own
 * width, and updates the text label to match. percent is on a 0–100 scale. Below 95 the label
 * shows the value with two decimals in white, or a loading caption at exactly 0. From 95 upward it
 * shows the prize-pool string in a yellow tint.
 */
package com.bralefen.detail.gift.views.gifttop;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.R;
import com.bralefen.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * Description: 幸运礼物的进度条
 */
public class LuckyBagProgressBar extends RelativeLayout{

    public TextView mProgressTextView;
    private ImageView mProgressImageView;
    private final String prizePoolText;

    public LuckyBagProgressBar(Context context) {
        this(context, null);
    }
    public LuckyBagProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyBagProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The prize-pool string is resolved once, in the constructor, and reused on every update.
        prizePoolText = StringUtils.getString(R.string.luckybag_prize_pool_will_be_full);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lucky_bag_progress_bar, this);
        mProgressTextView = findViewById(R.id.lucky_bag_progress_tv);
        mProgressImageView = findViewById(R.id.lucky_bag_progress_iv);
    }

    public void updatePercent(float percent) {
        // Small non-zero values are raised to 3 so the fill stays visible: 1.2 becomes 3, while 0
        // stays 0 and gets the loading caption.
        if(percent>0&&percent<3) {//小于3%时保证能看到背景
            percent = 3;
        }
        float fininalPercent = percent/100;
        // getWidth() is 0 until the bar has been laid out, so an update before layout gives a fill
        // width of 0.
        int width = getWidth();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mProgressImageView.getLayoutParams();
        // This comes to about width × fraction: a width of 300 at 40 percent gives 300 - (int)(300
        // × 0.6) = 300 - 180 = 120px.
        layoutParams.width = width - (int)(width * (1 - fininalPercent));
        mProgressImageView.setLayoutParams(layoutParams);
        mProgressImageView.postInvalidate();// 重新绘制界面
        // For example, 40 shows "40.00%", and an input of 1.2 shows "3.00%" because the clamp
        // above runs first.
        if(percent < 95) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            String progressValue = decimalFormat.format(percent);
            String progressText = progressValue+"%";
            if (percent == 0) {
                mProgressTextView.setText("加载中...");
            }else {
                mProgressTextView.setText(progressText);
            }
            mProgressTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mProgressTextView.setText(prizePoolText);
            mProgressTextView.setTextColor(Color.parseColor("#FFF3A5"));
        }
    }
}
