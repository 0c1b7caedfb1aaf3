/*
 * Carries the inputs for one gift-sending animation: sender and receivers, the chat gift, its
 * picture and size, repeat and combo counters, and the screen rectangles the animation moves
 * between. checkValid reports whether those rectangles can be used for the chosen single or multi
 * mode before an animation is built.
 */
package com.bralefen.detail.gift.send;

import android.graphics.Rect;

import com.bralefen.bean.chat.ChatGift;

import java.util.List;

public class GiftAnimBuildData {

    public String toUid;

    public String fromUid;

    public ChatGift chatGift;

    // 图片尺寸
    public int giftWidth;
    public int giftHeight;

    public String pic;
    public String url;

    public String repeatId;

    public int delayTimeReset;

    /**
     * count and event start at 1; GiftAnimData.bindCount and addCount overwrite them.
     */
    public int count = 1;
    public int event = 1;

    public boolean isFirstPerspect;
    public boolean showFirstSpectOnly;
    //点击的礼物对应的位置
    public Rect giftRect;

    //是否多条礼物同时赠送
    public boolean isMultiAnim;
    //每个人开始出现的位置
    public Rect origin;
    //多条礼物，每一个目标的位置
    public List<Rect> rects;
    //多条礼物赠送的对象
    public List<String> toUids;

    public Rect target;

    //是否连麦
    public boolean senderIsOnLink;

    /**
     * Single mode needs origin and target with positive width and height. Multi mode needs a
     * positive origin and one rect per receiver in toUids. Example: origin Rect(0,0,0,40) has
     * width 0, so both modes return false.
     */
    public boolean checkValid() {
        if (isMultiAnim) {
            if (origin == null || origin.width() <= 0 || origin.height() <= 0) {
                return false;
            }
            if (rects == null || rects.size() != toUids.size()) {
                return false;
            }
        } else {
            if (origin == null || origin.width() <= 0 || origin.height() <= 0) {
                return false;
            }

            if (target == null || target.width() <= 0 || target.height() <= 0) {
                return false;
            }
        }
        return true;
    }
}
