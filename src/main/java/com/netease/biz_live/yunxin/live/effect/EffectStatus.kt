/*
 * Load states of a single effect item shown in the panel.
 */
package com.netease.biz_live.yunxin.live.effect

enum class EffectStatus {
    NOT_PREPARED, PREPARING, PREPARED, FAILED
}
