/*
 * Shows a head image with an optional frame overlay and an optional VIP badge, all inside an
 * inflated view_icon layout. The constructor reads sizes and resource ids from the IconView
 * styleable, inflates the layout, then applies them. Later, loadIcon, loadAvatar and the static
 * setHeadImages replace the images from values such as URLs or resource ids. Every method goes
 * through the lazy binding, so it depends on the constructor having inflated the layout first.
 * Resource id 0 and R.color.c00000000 both count as no image.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnoro.baselibrary.R
import com.elnoro.baselibrary.databinding.ViewIconBinding
import com.elnoro.baselibrary.utils.dpToPx
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.loadOverlay

class IconView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * All four sizes are pixels: these dp defaults are converted once and are the fallbacks when
     * the matching attributes are absent.
     */
    var iconWidth = 20.dpToPx() //图标宽度
    var iconHeight = 15.dpToPx()//图标高度
    var iconMargin = 0.dpToPx()//头像及vip图标的外边距
    var iconPadding = 0.dpToPx()//图标内边距
    /**
     * Lazy so that bind(this) runs on first access, which comes after View.inflate in init has
     * added the child views; binding earlier would not find them.
     */
    private val binding: ViewIconBinding by lazy {
        ViewIconBinding.bind(this)
    }
    var headResId = 0                                //头像
    var headBgResId = 0                              //头像背景
    var vipIconResId = 0                                 //VIP图标
    var headRingResId = 0                            //头像环框

    init {
        val mTypeArray =
            context.obtainStyledAttributes(attrs, R.styleable.IconView)
        // getDimension returns pixels as a float, truncated by toInt, so 20.6px becomes 20.
        iconWidth = mTypeArray.getDimension(9, iconWidth.toFloat())
            .toInt()
        iconHeight = mTypeArray.getDimension(8, iconHeight.toFloat())
            .toInt()
        iconMargin = mTypeArray.getDimension(4, iconMargin.toFloat())
            .toInt()
        iconPadding =
            mTypeArray.getDimension(5, iconPadding.toFloat())
                .toInt()
        // A missing resource attribute gives 0, which the checks below treat as no image.
        headResId = mTypeArray.getResourceId(1, 0)
        headBgResId = mTypeArray.getResourceId(2, 0)
        vipIconResId = mTypeArray.getResourceId(7, 0)
        headRingResId = mTypeArray.getResourceId(0, 0)
        mTypeArray.recycle()
        View.inflate(context, R.layout.view_icon, this)
        // Only an id that is nonzero and not R.color.c00000000 loads a head; otherwise the
        // layout's own image and background stay.
        if (headResId > 0 && headResId != R.color.c00000000) {
            binding.myHeadIv.loadImage(context, headResId)
        }

        // Unlike the head, the badge and frame are hidden explicitly when absent, so their layout
        // defaults never show.
        if (vipIconResId > 0 && vipIconResId != R.color.c00000000) {
            binding.vipIcon.setImageResource(vipIconResId)
            binding.vipIcon.visibility = VISIBLE
        } else {
            binding.vipIcon.visibility = GONE
        }
        if (headRingResId > 0 && headRingResId != R.color.c00000000) {
            binding.myHeadBg.loadOverlay(context, headRingResId)
            binding.myHeadBg.visibility = VISIBLE
        } else {
            binding.myHeadBg.visibility = GONE
        }
        if (headBgResId > 0 && headBgResId != R.color.c00000000) {
            binding.myHeadIv.setBackgroundResource(headBgResId)
        }

        // Margins go on the head's layout params and padding on the view itself; reassigning the
        // params makes the new margins take effect.
        val ivLayoutParams = binding.myHeadIv.layoutParams as LayoutParams
        ivLayoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
        binding.myHeadIv.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        binding.myHeadIv.layoutParams = ivLayoutParams

        // Only the badge is sized by iconWidth and iconHeight; the head keeps the size the layout
        // gives it.
        val layoutParams = binding.vipIcon.layoutParams as LayoutParams
        layoutParams.width = iconWidth
        layoutParams.height = iconHeight
        binding.vipIcon.layoutParams = layoutParams
    }


    /** The head from [avatar] (or [resId]) inside the frame from [frameUrl] (or [borderFrameResId]). */
    fun loadIcon(avatar: Any? = null, frameUrl: Any? = "", resId: Int = 0, borderFrameResId: Int = 0) {
        // A nonzero resId wins over avatar, and likewise a nonzero borderFrameResId wins over
        // frameUrl.
        binding.myHeadIv.loadImage(context, if (resId != 0) resId else avatar)
        val frame: Any? = if (borderFrameResId != 0) borderFrameResId else frameUrl
        // A null or empty frame clears it; e.g. loadIcon("a.png") leaves frameUrl at "" and so
        // calls resetFrame.
        if (frame != null && frame != "") {
            binding.myHeadBg.loadOverlay(context, frame)
            binding.myHeadBg.visibility = VISIBLE
        } else {
            resetFrame()
        }
    }

    /** The head from [avatar] with the VIP badge from [vipIcon], hidden when that is empty. */
    fun loadAvatar(avatar: String, vipIcon: String = "") {
        // Calling loadIcon with only avatar also removes any frame, since frameUrl defaults to
        // empty.
        loadIcon(avatar)
        if (vipIcon.isEmpty()) {
            hideVipIcon()
        } else {
            binding.vipIcon.loadImage(context, vipIcon)
            binding.vipIcon.visibility = VISIBLE
        }
    }

    /** Takes the frame off the head. */
    fun resetFrame() {
        // Clearing the drawable as well as hiding means a later VISIBLE alone cannot bring back an
        // old frame, unlike hideHeadBg, which only hides.
        binding.myHeadBg.setImageDrawable(null)
        binding.myHeadBg.visibility = GONE
    }

    fun hideHeadBg() {
        binding.myHeadBg.visibility = GONE
    }

    fun hideVipIcon() {
        binding.vipIcon.visibility = GONE
    }

    fun setIconImagePadding(padding: Int) {
        val ivLayoutParams = binding.myHeadIv.layoutParams as LayoutParams
        // padding is taken in dp and stored converted, so iconPadding stays in pixels like the
        // attribute value; margins are untouched.
        iconPadding = padding.dpToPx()
        binding.myHeadIv.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        binding.myHeadIv.layoutParams = ivLayoutParams
    }

    companion object {
        @JvmStatic
        fun setHeadImages(
            view: IconView,
            headUrl: Any? = "",
            vipUrl: Any? = "",
            ringUrl: Any? = "",
            defaultHead: Int? = 0
        ) {
            // Reads the private binding of the given view, whose constructor has already inflated
            // the layout.
            val binding: ViewIconBinding = view.binding
            // A null headUrl keeps the current head; an empty string is still passed to loadImage.
            headUrl?.let {
                binding.myHeadIv.loadImage(view.context, it)
            }
            // Null or empty vipUrl hides the badge; here the badge is loaded with loadOverlay, not
            // loadImage as in loadAvatar.
            if (vipUrl != null && vipUrl != "") {
                binding.vipIcon.loadOverlay(view.context, vipUrl)
                binding.vipIcon.visibility = VISIBLE
            } else {
                view.hideVipIcon()
            }
            // Null or 0 leaves the head background as it was.
            if (defaultHead != null && defaultHead != 0) {
                binding.myHeadIv.setBackgroundResource(defaultHead)
            }
            val vipLayoutParams = binding.vipIcon.layoutParams as LayoutParams
            // With a frame, the badge has no margins; without one, it gets iconMargin on its right
            // and bottom and the frame is hidden, though hideHeadBg leaves the old drawable set.
            if (ringUrl != null && ringUrl != "") {
                binding.myHeadBg.loadOverlay(view.context, ringUrl)
                binding.myHeadBg.visibility = VISIBLE
                vipLayoutParams.setMargins(
                    0, 0, 0, 0
                )
            } else {
                vipLayoutParams.setMargins(
                    0, 0,
                    view.iconMargin, view.iconMargin
                )
                view.hideHeadBg()
            }
            binding.vipIcon.layoutParams = vipLayoutParams
        }

    }
}
