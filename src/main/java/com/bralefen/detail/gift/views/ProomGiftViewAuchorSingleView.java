/*
 * An avatar cell for a gift recipient: init inflates the layout into this frame, and setData loads
 * the author's avatar through the Fresco loader, shows the seat in a badge coloured by gender and
 * toggles the selection overlay.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.live.layout.bean.ContentsBean;

public class ProomGiftViewAuchorSingleView extends FrameLayout {
    private SimpleDraweeView mSimpleDraweeView;
    private TextView mTextView;
    private View seleteview;

    public ProomGiftViewAuchorSingleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProomGiftViewAuchorSingleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The static inflate attaches the layout directly to this frame as its parent.
        LinearLayout.inflate(context, R.layout.proomgiftviewauchorsingleview_layout, this);
        mSimpleDraweeView = findViewById(R.id.headimage_view);
        mTextView = findViewById(R.id.text_index);
        seleteview = findViewById(R.id.headimage_view_selete);
    }

    public void setData(ContentsBean authorBean, boolean isSelect) {
        // Selection is applied before the null checks, so the overlay updates even when the bean
        // carries no author.
        setSelete(isSelect);
        // When content or author is missing, the avatar, seat and badge keep whatever was shown
        // before.
        if (null != authorBean && authorBean.getContent() != null) {
            if (authorBean.getContent().getAuthor() != null) {
                FrescoImageLoader.getInstance().loadImage(mSimpleDraweeView, authorBean.getContent().getAuthor().avatar);
                mTextView.setText(authorBean.getSeat());

                // "F" and "M" choose the female and male badges; any other value, including null,
                // gets the unknown badge.
                if ("F".equals(authorBean.getContent().getAuthor().gender)) {
                    mTextView.setBackgroundResource(R.drawable.proom_radio_num_female_bg);
                } else if ("M".equals(authorBean.getContent().getAuthor().gender)) {
                    mTextView.setBackgroundResource(R.drawable.proom_radio_num_male_bg);
                } else {
                    mTextView.setBackgroundResource(R.drawable.proom_radio_num_unkonw_bg);
                }
            }
        }
    }

    public void setSelete(boolean isSelete) {
        seleteview.setVisibility(isSelete ? VISIBLE : GONE);
    }

    public void setVisib(int visib) {
        // Affects only the seat badge; the avatar and selection overlay are left as they are.
        mTextView.setVisibility(visib);
    }
}
