/*
 * Holds an id list that addProp replaces as a whole. isShowAmount returns false only for a
 * non-empty id that is present in that list.
 */
package com.bralefen

object PropInjectHelper {

    val propList = arrayListOf<String>()

    fun addProp(list: List<String>) {
        propList.clear()
        propList.addAll(list)
    }

    val propInterface = object : PropInterface {
        override fun isShowAmount(id: String): Boolean {
            val key = propList.find { it == id }
            return key == null || key.isEmpty()
        }

    }
}
