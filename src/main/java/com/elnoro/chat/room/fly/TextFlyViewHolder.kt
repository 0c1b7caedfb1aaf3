/*
 * Shows one flying room message in a list row. bind stores the item for clicks, then, for a text
 * fly only, draws the message with face expressions and shows or hides an underlined link line. It
 * also fills the sender's name, level and circular avatar. Root clicks go to a ClickDispatcher
 * built with this holder.
 */
package com.elnoro.chat.room.fly

import com.elnoro.app.room.audience.bottom.ClickDispatcher
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.elnoro.app.userlevel.bindUserLevel
import com.elnoro.chat.room.fly.databinding.RfFlyItemBinding
import com.netease.nim.uikit.business.session.emoji.MoonUtil

class TextFlyViewHolder(val binding: RfFlyItemBinding, val listener: Listener?) : RoomFlyViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ClickDispatcher(this))
    }

    /**
     * Built on first use and then reused for every later bind, tied to the avatar view.
     */
    private val glideManager: Lazy<RequestManager> = lazy { Glide.with(binding.userAvatar) }
    var roomFly: RoomFly? = null

    override fun bind(item: RoomFly) {
        // Stored before the type check, so a non-text item is still recorded even though nothing
        // is drawn for it.
        roomFly = item

        val textFly = item as? RoomFly.TextFly ?: return
        MoonUtil.identifyFaceExpression(binding.flyText.context, binding.flyText, textFly.text, 0, 0.42f)

        binding.flyUrl.apply {
            if (textFly.hasUrl) {
                val body = textFly.urlText
                this.visibility = View.VISIBLE
                val spannableString = SpannableString(body)
                val underlineSpan = UnderlineSpan()
                // The underline covers the whole link text, for example from 0 to 12 for a
                // 12-character text.
                spannableString.setSpan(
                        underlineSpan,
                        0,
                        body.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.text = spannableString
            } else {
                // GONE rather than INVISIBLE, so a reused row takes no space for a missing link.
                this.visibility = View.GONE
            }
        }

        binding.userName.text = textFly.user.name

        bindUserLevel(binding.userLevel,textFly.user.userLevel)

        glideManager.value.load(textFly.user.avatar).circleCrop().into(binding.userAvatar)
    }

    interface Listener {
        fun onFlyClicked(view: View, roomFly: RoomFly)
    }

}
