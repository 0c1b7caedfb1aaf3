/*
 * Pages through a user's image wall, creating one center-cropped ImageView per page and reporting
 * taps by page index through onItemClick.
 */
package com.elnoro.user.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.entity.entity.UserImageWall

/**
 * images is a var, but assigning a new list does not notify the pager by itself.
 */
class ImageWallAdapter(
    var images: List<UserImageWall>,
    val onItemClick: (position: Int) -> Unit
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        loadImage(imageView, container.context, images[position].img ?: "")
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setOnClickListener { onItemClick.invoke(position) }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // The key object returned by instantiateItem is the ImageView itself, so a page matches
        // only its own view, and destroyItem removes it by that same reference.
        return view === any
    }
}
