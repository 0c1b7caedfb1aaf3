/*
 * Pages a ViewPager through a fixed list of card entries. Each page is a single ImageView that
 * loads the entry's image, with 8dp passed to loadImage, and calls onItemClick with that entry
 * when tapped. Pages are created on demand in instantiateItem and removed in destroyItem. The
 * returned view itself serves as the page key, so isViewFromObject only needs an equality check.
 */
package com.elnoro.uichat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elnoro.baselibrary.entity.CardsInfoEntity
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadImage

class MessageBannerAdapter(
    private val items:List<CardsInfoEntity>,
    private val onItemClick: ((CardsInfoEntity) -> Unit)
): PagerAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context).apply {
            loadImage(container.context, items[position].image.orEmpty(), 8.dp2px())
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener {
                // The position is captured when the page is built, so a click reports the entry at
                // that index.
                onItemClick(items[position])
            }
        }
        container.addView(image,ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // instantiateItem always returns a View, so every page created here is removed.
        if (`object` is View) {
            container.removeView(`object`)
        }
    }
}
