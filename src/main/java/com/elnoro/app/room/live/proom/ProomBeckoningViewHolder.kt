/*
 * Collects the four image, title and description slots of the beckoning view, each list ordered
 * the same way so one index covers one slot. On construction it positions each description text in
 * a 2x2 grid by fractions of the screen width, then runs resetView on all three views of the slot.
 */
package com.elnoro.app.room.live.proom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnoro.baselibrary.extension.resetView
import com.elnoro.baselibrary.utils.getScreenWidth
import com.elnoro.chat.databinding.ViewProomBeckoningBinding

class ProomBeckoningViewHolder(binding: ViewProomBeckoningBinding) {

    val imageViews: List<View> = listOf(
        binding.firstImage,
        binding.secondImage,
        binding.thirdImage,
        binding.fourthImage
    )

    val titleViews: List<TextView> = listOf(
        binding.firstText,
        binding.secondText,
        binding.thirdText,
        binding.fourthText
    )

    val descViews: List<TextView> = listOf(
        binding.fifthText,
        binding.sixthText,
        binding.seventhText,
        binding.eighthText
    )



    init {
        val screenWidth = getScreenWidth()
        // Lay the four slots out in a 2x2 grid relative to the screen width
        imageViews.forEachIndexed { index, view ->
            val params = descViews[index].layoutParams as? ViewGroup.MarginLayoutParams
            // Even indices go in the left column and odd ones in the right; on a 1080px screen the
            // left margins are 230 and 763.
            if (index % 2 == 0) {
                params?.leftMargin = (screenWidth*0.213f).toInt()
            } else {
                params?.leftMargin = (screenWidth*0.707f).toInt()
            }
            // Slots 0 and 1 form the top row at 806px and slots 2 and 3 the bottom row at 1270px
            // on a 1080px screen.
            if (index < 2) {
                params?.topMargin = (screenWidth*0.747f).toInt()
            } else {
                params?.topMargin = (screenWidth*1.176f).toInt()
            }
            descViews[index].requestLayout()

            view.resetView()
            descViews[index].resetView()
            titleViews[index].resetView()
        }
    }

}
