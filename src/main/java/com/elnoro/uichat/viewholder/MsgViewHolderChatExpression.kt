/*
 * Shows an expression message, capped at a 150dp square, and picks one of three ways to load it.
 * With no result_url it plays gif/webp. If the expression is already marked animated, it loads
 * result_url directly through loadAnimImage. Otherwise it plays gif/webp and, in the callback,
 * swaps to result_url. That callback also marks the expression animated, stores exp_anim=true in
 * the message's local extension and saves it through MsgService, so later binds take the
 * loadAnimImage path.
 */
package com.elnoro.uichat.viewholder

import android.annotation.SuppressLint
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadAnimImage
import com.elnoro.baselibrary.utils.loadGifOrWebp
import com.elnoro.baselibrary.utils.loadGifOrWebpWithCallback
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.preloadImage
import com.elnoro.uichat.ChatChargeUtils
import com.elnoro.uichat.databinding.ChatMessageItemExpressionBinding
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import kotlin.math.max

class MsgViewHolderChatExpression(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private lateinit var binding: ChatMessageItemExpressionBinding

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        val chatExpressionAttachment = (message?.attachment as? ChatExpressionAttachment)
        val layoutParams = binding.chatExp.layoutParams
        val dp2px = 150.dp2px()
        // Without usable dimensions the default size is kept
        chatExpressionAttachment?.expression?.run {
            // If either side exceeds 150dp, the view becomes 150dp square. Otherwise both sides
            // use the larger of w and h, so w=80, h=120 gives 120x120, and w=h=0 falls back to
            // 150dp.
            layoutParams.width = if (w > dp2px || h > dp2px) dp2px else max(w, h).takeIf { it > 0 } ?: dp2px
            layoutParams.height = if (w > dp2px || h > dp2px) dp2px else max(w, h).takeIf { it > 0 } ?: dp2px
        } ?: run {
            layoutParams.width = dp2px
            layoutParams.height = dp2px
        }

        if (chatExpressionAttachment?.expression?.result_url.isNullOrEmpty()) {
            binding.chatExp.loadGifOrWebp(
                context,
                chatExpressionAttachment?.expression?.gif,
                chatExpressionAttachment?.expression?.webp,
                -1,
                R.drawable.nim_default_img
            )
        } else {
            // result_url is non-empty on this branch, which means the attachment and expression
            // are non-null; the !! lines rely on that.
            val expression = chatExpressionAttachment!!.expression
            expression!!
            // A false isAnim is replaced by the exp_anim flag persisted in the local extension;
            // only a Boolean true counts.
            if (!expression.isAnim) {
                expression.isAnim = message?.localExtension?.get("exp_anim") as? Boolean == true
            }
            if (expression.isAnim) {
                binding.chatExp.loadAnimImage(
                    context,
                    chatExpressionAttachment.expression?.result_url,
                    R.drawable.nim_default_img
                )
            } else {
                // Preloading starts fetching result_url before the gif/webp plays, ahead of the
                // swap made in the callback.
                preloadImage(
                    context,
                    chatExpressionAttachment.expression?.result_url
                )
                binding.chatExp.loadGifOrWebpWithCallback(
                    context,
                    chatExpressionAttachment.expression?.gif,
                    chatExpressionAttachment.expression?.webp,
                    10,
                    R.drawable.nim_default_img
                ) {
                    binding.chatExp.loadImage(
                        context,
                        chatExpressionAttachment.expression?.result_url
                    )

                    chatExpressionAttachment.expression?.isAnim = true
                    // The new map copies any existing local extension and then adds exp_anim.
                    // Other keys are kept, and exp_anim overwrites any older value.
                    with(mapOf("exp_anim" to true)) {
                        ChatChargeUtils.log("setLocalExtension:$this")
                        message?.setLocalExtension(
                            LinkedHashMap<String, Any>().apply {
                                message?.localExtension?.let { putAll(it) }
                                putAll(this@with)
                            }
                        )
                        // updateIMMessage stores the changed local extension with the message, so
                        // the flag is still there when the message is loaded again.
                        NIMClient.getService(MsgService::class.java).updateIMMessage(message)
                    }
                }
            }
        }
    }

    /**
     * Returning 0 for both sides gives the expression no bubble background resource.
     */
    override fun leftBackground(): Int {
        return 0
    }

    override fun rightBackground(): Int {
        return 0
    }

    override fun inflateContentView() {
        binding = ChatMessageItemExpressionBinding.bind(contentContainer)
    }

    override fun onItemClick() {
        WatchMessagePictureActivity.start(context, message, false)
    }

    override fun onItemLongClick(): Boolean {
        return true
    }

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_expression
    }
}
