/*
 * A home label whose type string is checked by isPicWall and isVoiceLover against two constants.
 */
package com.elnoro.chat.entity.home

data class LabelConfigItem(val type: String?, val name: String?, val sub_labels: List<LabelConfigSubLabel>?) {


    /**
     * A null or unknown type makes both checks false.
     */
    val isPicWall: Boolean
        get() = type == TYPE_PIC_WALL

    val isVoiceLover: Boolean
        get() = type == TYPE_VOICE_LOVER

    companion object {

        const val TYPE_PIC_WALL = "pic_wall"

        const val TYPE_VOICE_LOVER = "voice_lover"
    }
}
