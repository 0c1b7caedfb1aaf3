/*
 * RelativeLayout that inflates a broadcast layout with a title view and a background image and
 * sizes itself to the title text. init stores both views, a yellow title color, and two width
 * limits taken from the screen's short and long sides. getBroadcastTextWidth measures a string
 * with the title's paint, adds padding, and sets this view's width and top margin. Only the
 * two-argument constructor inflates the layout and calls init; the others leave mGiftTitle null,
 * which getText covers by returning an empty string.
 */
package com.bralefen.gift.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.bralefen.R;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.views.MarqueeTextView;

public class GiftBroadcastView extends RelativeLayout {
    private final ArrayMap<String, Integer> mResourceMap = new ArrayMap<>();
    private int mMaxWidth;
    private int mMaxWidthLand;
    private ImageView mBackground;


    @NonNull
    private ViewGroup.LayoutParams getBroadcastTextWidth(String str, SpannableString spannableText, int extraWidth, boolean largePadding, boolean compactTop, boolean extraTopOffset) {
        // extraWidth comes in as extra pixels and leaves as the total: 120 px of text plus 20
        // gives 140 before padding.
        extraWidth = (int) (this.mGiftTitle.getPaint().measureText(str) + extraWidth);
        // largePadding adds 29 dp instead of 10 dp.
        if (largePadding) {
            extraWidth += DisplayUtils.dip2px(29.0F);
        } else {
            extraWidth += DisplayUtils.dip2px(10.0F);
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The top margin is set only when the params support margins: 50 or 110 dp when
        // compactTop, else 122 or 156 dp, the larger value when extraTopOffset.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (compactTop) {
                if (extraTopOffset) {
                    marginLayoutParams.topMargin = DisplayUtils.dip2px(110.0F);
                } else {
                    marginLayoutParams.topMargin = DisplayUtils.dip2px(50.0F);
                }
            } else if (extraTopOffset) {
                marginLayoutParams.topMargin = DisplayUtils.dip2px(156.0F);
            } else {
                marginLayoutParams.topMargin = DisplayUtils.dip2px(122.0F);
            }
        }
        // Mutates and returns this view's own params, so getLayoutParams must be non-null here;
        // the new width takes effect only after the params are applied or a layout is requested.
        layoutParams.width = extraWidth;
        return layoutParams;
    }

    private int mTitleColor;
    private MarqueeTextView mGiftTitle;

    public GiftBroadcastView(Context context) {
        super(context);
    }

    public GiftBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and runs init.
        inflate(context, R.layout.gift_broadcast_inernal_view, this);
        init();
    }

    public GiftBroadcastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private void init() {
        this.mGiftTitle = findViewById(R.id.gift_broadcast_title);
        this.mBackground = findViewById(R.id.gift_broadcast_bg);
        this.mTitleColor = getResources().getColor(R.color.color_yellow_ffc107);
        int widthPixels = (AppEnvLite.getContext().getResources().getDisplayMetrics()).widthPixels;
        int heightPixels = (AppEnvLite.getContext().getResources().getDisplayMetrics()).heightPixels;
        int padding = DisplayUtils.dip2px(10.0F);
        // The short side minus 10 dp limits portrait width and the long side minus 10 dp limits
        // landscape: 1080x2340 with 10 dp = 30 px gives 1050 and 2310.
        this.mMaxWidth = Math.min(widthPixels, heightPixels) - padding;
        this.mMaxWidthLand = Math.max(widthPixels, heightPixels) - padding;
    }

    public String getText(){
        if (mGiftTitle!=null){
            return mGiftTitle.getText().toString();
        }
        return "";
    }


}
