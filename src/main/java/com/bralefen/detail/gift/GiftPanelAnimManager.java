/*
 * Holds one nullable Rect for the selected gift behind getIns(). The Rect object is stored and
 * returned exactly as passed, and null means none is recorded.
 */
package com.bralefen.detail.gift;

import android.graphics.Rect;

import androidx.annotation.Nullable;

/**
 * 单例，保存选中礼物的位置
 */
public class GiftPanelAnimManager {
    public static GiftPanelAnimManager giftPanelAnimManager;
    private GiftPanelAnimManager(){}
    public static GiftPanelAnimManager getIns(){
        if (giftPanelAnimManager==null){
            giftPanelAnimManager = new GiftPanelAnimManager();
        }
        return giftPanelAnimManager;
    }
    @Nullable
    private Rect selectGiftRect;

    public Rect getSelectGiftRect() {
        return selectGiftRect;
    }

    public void setSelectGiftRect(@Nullable Rect selectGiftRect) {
        this.selectGiftRect = selectGiftRect;
    }

}
