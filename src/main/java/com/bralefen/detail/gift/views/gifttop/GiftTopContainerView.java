/*
 * A container that holds a LuckyBagView and a GiftDescView and shows at most one of them for the
 * selected gift. selectGift first clears both, then shows the lucky-bag view for lucky-bag gifts,
 * or otherwise the description view when the gift has a description. setH5Param and
 * setGiftTitleInfoListener only store their arguments in fields.
 */
package com.bralefen.detail.gift.views.gifttop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bralefen.R;
import com.bralefen.detail.gift.model.GiftModel;

/**
 * Description: 礼物栏显示的容器View（包括，幸运礼物栏和礼物描述）
 */
public class GiftTopContainerView extends RelativeLayout {

    private LuckyBagView mLuckyBagView;
    private GiftDescView mGiftDescView;

    private String mAuthorId;
    private String mLiveId;
    private GiftTitleManager.OnGiftTitleInfoListener onGiftTitleInfoListener = null;

    public GiftTopContainerView(Context context) {
        this(context, null);
    }

    public GiftTopContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftTopContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gift_top_container_view, this);
        mLuckyBagView = findViewById(R.id.lucky_bag_view);
        mGiftDescView = findViewById(R.id.gift_desc_view);
    }

    /**
     * 礼物选中
     */
    public void selectGift(final GiftModel item) {
        // A null item returns before anything is cleared, so the current display stays as it was.
        if(item == null) {
            return;
        }
        // Hiding both views first means that switching from a lucky-bag gift to a plain one does
        // not leave the lucky-bag panel showing.
        unSelectGift();
        // The lucky-bag check comes first, so a lucky-bag gift that also has a description shows
        // only the lucky-bag view.
        if (item.isLuckyBagGift()) {
            if (mLuckyBagView != null) {
                mLuckyBagView.show();
            }
        } else if (item.hasGiftDesc()) {
            if (mGiftDescView != null) {
                mGiftDescView.show(item.giftname, item.getGiftDesc());
            }
        }
    }

    /**
     * 清空礼物选中状态
     * 需要隐藏当前全部View时调用此接口
     */
    public void unSelectGift() {
        // The null checks cover a layout that lacks either child id.
        if (mLuckyBagView != null) {
            mLuckyBagView.hide();
        }
        if (mGiftDescView != null) {
            mGiftDescView.hide();
        }
    }

    public void setH5Param(String authorId, String liveId) {
        mAuthorId = authorId;
        mLiveId = liveId;
    }

    public void setGiftTitleInfoListener(GiftTitleManager.OnGiftTitleInfoListener listener) {
        onGiftTitleInfoListener = listener;
    }
}
