/*
 * Gives list items horizontal insets so the first and last items can start and end centered, for
 * items 270dp wide.
 */
package com.elnoro.chat.blindbox.voice.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.getScreenWidth

class VoiceLoveItemDecoration(
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        fun getPaddingPixel(dpValue: Int): Int {
            return dpValue.dp2px()
        }

        val position = (view.layoutParams as? RecyclerView.LayoutParams)?.viewAdapterPosition

        val width = getScreenWidth()

        val padding = getPaddingPixel(270)

        // For example, a screen 1080px wide at 3x density gives (1080 − 810) / 2 = 135px.
        val start = (width - padding)/2

        // A null position falls to the else branch; with spanCount 1 the single item matches 0
        // first and gets no right inset.
        when(position){
            0 -> {
                outRect.set(start, 0, 0, 0)
            }
            spanCount-1 ->{
                outRect.set(getPaddingPixel(16), 0, start, 0)
            }
            else -> {
                outRect.set(getPaddingPixel(16), 0, 0, 0)
            }
        }

    }
}
