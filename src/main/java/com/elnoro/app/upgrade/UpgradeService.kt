/*
 * Singleton service that points LiveServiceNetX at the upgrade check URL, with a lambda that turns
 * a JSONObject into UpgradeInfo.
 */
package com.elnoro.app.upgrade

import com.abc.anchor1v1.upgrade.bean.UpgradeInfo
import com.engine.utils.JSONUtils
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import org.json.JSONObject

object UpgradeService : LiveServiceNetX<UpgradeInfo, UpgradeParam>(
    "https://${HttpConstant.HOST_ELNORO_LIVE}/upgrade/check",
    {
        /**
         * If the argument is anything other than a JSONObject, this cast throws
         * ClassCastException.
         */
        it as JSONObject
        JSONUtils.fromJsonStrict(UpgradeInfo::class.java, it.toString()) as UpgradeInfo
    },
    UpgradeInfo::class.java
)
