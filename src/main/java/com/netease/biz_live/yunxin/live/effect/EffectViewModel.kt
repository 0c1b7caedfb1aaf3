package com.netease.biz_live.yunxin.live.effect

internal fun List<EffectCategory>.mapRenderCategory() = map {
    EffectRenderCategory(it.name, it.effects.map { res ->
        val resExists = EffectResManager.checkRes(res)
        EffectRenderItem(
            res.md5,
            res.name,
            res.icon,
            if (resExists) EffectStatus.PREPARED else EffectStatus.NOT_PREPARED,
            false
        ).apply {
            // A path is set only for a bundle whose MD5 has been verified.
            bundlePath = if (resExists) {
                EffectResManager.resLocalBundle(res).absolutePath
            } else {
                null
            }
        }
    })
}
