/*
 * Holds the list of GameInfo entries, which may be null rather than empty.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class GameEntity:BaseBean(){
    val list: ArrayList<GameInfo>? = null
}
