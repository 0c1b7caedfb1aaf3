package com.netease.biz_live.yunxin.live.dialog

import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar

/** What a beauty panel does when its seek bar moves. */
interface DiscreteSeekBarChangeListener : DiscreteSeekBar.OnProgressChangeListener
