/*
 * Collects, by category, the gift effect and gift models that a preload pass still has to
 * download. GiftResManager.parse fills pngList and repeatList through the add methods, and
 * preDownload moves those two lists into its download queues. Each add method drops a null
 * argument silently, so nothing added through them is null, while callers can still write to the
 * public lists directly.
 */
package com.bralefen.detail.gift.preload;

import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.GiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要下载的资源列表
 */
public class GiftResList {
    /**
     * png类型动画礼物
     */
    public List<GiftEffectModel> pngList = new ArrayList<>();
    /**
     * 组合表情效果
     */
    public List<GiftEffectModel> faceuList = new ArrayList<>();
    /**
     * 表情高清图预览图
     */
    public List<GiftModel> previewList = new ArrayList<>();
    /**
     * 重复礼物
     */
    public List<GiftEffectModel> repeatList = new ArrayList<>();

    public void addFaceu(GiftEffectModel model) {
        if (null == model) {
            return;
        }
        faceuList.add(model);
    }

    public void addPng(GiftEffectModel model) {
        if (null == model) {
            return;
        }
        pngList.add(model);
    }

    public void addPreview(GiftModel model) {
        if (null == model) {
            return;
        }
        previewList.add(model);
    }

    public void addRepeat(GiftEffectModel model) {
        if (null == model) {
            return;
        }
        repeatList.add(model);
    }
}
