// Stand-in for the EasyFloat floating-window library (not served on Maven Central): a floating
// window is a device overlay, so this only inflates the layout, keeps the view by tag and
// shows/hides/dismisses it. Only the members the app calls.
package com.lzf.easyfloat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern

object EasyFloat {
    private val views = HashMap<String, View>()

    @JvmStatic
    fun with(context: Context) = Builder(context)

    @JvmStatic
    fun getFloatView(tag: String?): View? = views[tag]

    @JvmStatic
    fun isShow(tag: String?): Boolean = views[tag]?.visibility == View.VISIBLE

    @JvmStatic
    fun show(tag: String?) {
        views[tag]?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun dismiss(tag: String?) {
        views.remove(tag)
    }

    class Builder(private val context: Context) {
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null
        private var tag = ""

        fun setImmersionStatusBar(immersion: Boolean) = this
        fun setLayout(layoutId: Int, invokeView: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }
        fun setShowPattern(pattern: ShowPattern) = this
        fun setSidePattern(pattern: SidePattern) = this
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = this
        fun setLayoutChangedGravity(gravity: Int) = this
        fun setDragEnable(enable: Boolean) = this
        fun setTag(tag: String) = apply { this.tag = tag }
        fun setFloatTag(tag: String) = setTag(tag)

        fun show() {
            val view = LayoutInflater.from(context).inflate(layoutId, null, false)
            views[tag] = view
            invokeView?.invoke(view)
        }
    }
}
