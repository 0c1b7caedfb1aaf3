/*
 * Shows a chat-card row with no clicks, choosing the cover, the subtitle and the title from the
 * card type. CHAT shows a count, while VOICE and VIDEO show a total time, num × value, split into
 * minutes and seconds.
 */
package com.elnoro.blindmatchnew.open.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnoro.blindmatchnew.R
import com.elnoro.blindmatchnew.databinding.ViewBlindListCardBinding
import com.elnoro.chat.entity.blindmatch.CardType

class BlindCardViewHolder(
    private val binding: ViewBlindListCardBinding,
) : BlindListViewHolder(binding.root) {

    override fun bindItem(item: BlindListItem) {
        // Any item that is not a ChatCardBlind returns with the views left as they were.
        val model = item.takeIf { it is BlindListItem.ChatCardBlind } as BlindListItem.ChatCardBlind? ?: return

        binding.coverImage.setImageResource(
            when (model.cardType) {
                CardType.CHAT -> R.drawable.ic_blind_open_chat_card_100dp
                CardType.VOICE -> R.drawable.ic_blind_open_chat_card_60dp
                CardType.VIDEO -> R.drawable.ic_blind_open_chat_card_video
            }
        )
        binding.subtitleText.text = when (model.cardType) {
            CardType.CHAT -> "私信聊天卡"
            CardType.VOICE -> "语音聊天卡"
            CardType.VIDEO -> "视频聊天卡"
        }
        binding.titleText.text = when (model.cardType) {
            CardType.CHAT -> "X${model.num}"
            CardType.VOICE, CardType.VIDEO -> {
                // value is treated as seconds per card. For num=3 and value=50, the total is 150,
                // which gives minute 2 and second 30, so "2分30秒". A total of 120 gives "2分钟". A
                // total of 45 gives "45秒".
                val totalTime = model.num * model.value
                val minute = totalTime / 60
                val second = totalTime % 60
                if (minute > 0) {
                    if (second == 0) "${minute}分钟" else "${minute}分${second}秒"
                }else  {
                    "${second}秒"
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): BlindCardViewHolder {
            val binding = ViewBlindListCardBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
            return BlindCardViewHolder(binding)
        }
    }
}
