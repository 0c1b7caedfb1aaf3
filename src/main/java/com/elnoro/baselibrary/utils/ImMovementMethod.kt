/*
 * Lets an optional listener intercept taps on URL links in a TextView. On each down or up event it
 * maps the touch point to a text offset and looks for a ClickableSpan there. On up over a URLSpan,
 * it passes the url to linkClickListener, which consumes the tap by returning true. Every other
 * case falls back to LinkMovementMethod, and touches that miss a link clear the selection.
 */
package com.elnoro.baselibrary.utils

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class ImMovementMethod : LinkMovementMethod() {
    interface LinkClickListener {
        fun onLinkClick(link: String): Boolean
    }

    /**
     * When this is null, URL taps get the default LinkMovementMethod handling.
     */
    var linkClickListener: LinkClickListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Converts the touch point to layout coordinates. For example, x = 50 with left
            // padding 10 and scrollX 0 gives x = 40.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // A zero-length range at off returns only spans that cover that offset.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                val link: ClickableSpan = links[0]
                if (action == MotionEvent.ACTION_UP) {
                    if (link is URLSpan) {
                        mlog("URLSpan:${link.url}")
                        val linkStr = link.url
                        return if (linkClickListener?.onLinkClick(linkStr) == true) {
                            true
                        } else {
                            super.onTouchEvent(widget, buffer, event)
                        }
                    }
                    return super.onTouchEvent(widget, buffer, event)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    return super.onTouchEvent(widget, buffer, event)
                }
                return true
            } else {
                // Clears any link highlight from an earlier down event before default handling
                // runs.
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
