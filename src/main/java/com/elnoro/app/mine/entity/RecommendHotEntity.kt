/*
 * Response bean whose list holds RecommendHotFeed entries and starts as an empty mutable list.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class RecommendHotEntity : BaseBean() {

    var list: List<RecommendHotFeed> = mutableListOf()

}
