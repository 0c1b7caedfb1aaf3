/*
 * Callbacks that report a face brightness value and a change of brightness type name.
 */
package com.bralefen.video_render.widget

interface BrightnessListener {
    fun onFaceBrightness(brightness: Int)
    fun onChangeBrightnessType(typeName: String?)
}
