package com.netease.biz_live.yunxin.live.ui.makeup

/** The makeup controls' owner; the beauty panel keeps the renderer's listener of them. */
class MakeupControlDialog {
    interface MakeUpControlListener
}
