package com.bralefen.yuewan.bean;

import com.lidroid.xutils.BaseBean;

/**
 * Answer of WALLET.giftFreeAttain: how long until the next free gift can be taken, in seconds.
 */
public class FreeGiftCountDownBean extends BaseBean {
    private int frozenTime;

    public int getFrozenTime() {
        return frozenTime;
    }
}
