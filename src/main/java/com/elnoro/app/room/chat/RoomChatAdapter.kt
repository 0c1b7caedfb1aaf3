/*
 * Turns a list of RoomChat entries into RecyclerView rows, with one layout per message kind.
 * getItemViewType maps each chat subtype to a number from 1 to 8. onCreateViewHolder inflates the
 * matching binding for that number, and onBindViewHolder fills the holder's content view. Most
 * rows join levelPrefix, a nickname and the message after setupPaint has run on the content paint,
 * then color the nickname with highlightText or with spans. All three methods read the shared
 * chats list by position, so it must not change between a type lookup and the bind for that
 * position.
 */
package com.elnoro.app.room.chat

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import com.elnoro.app.userlevel.setUserLevel
import com.elnoro.chat.Room.chat.databinding.RcViewComingBinding
import com.elnoro.chat.Room.chat.databinding.RcViewHeadlinesTextChatBinding
import com.elnoro.chat.Room.chat.databinding.RcViewNoticeTextChatBinding
import com.elnoro.chat.Room.chat.databinding.RcViewPraiseBinding
import com.elnoro.chat.Room.chat.databinding.RcViewSendGiftBinding
import com.elnoro.chat.Room.chat.databinding.RcViewSystemMsgBinding
import com.elnoro.chat.Room.chat.databinding.RcViewUserBehaviorBinding
import com.netease.nim.uikit.business.session.emoji.MoonUtil

/**
 * nameColor colors nicknames in text, coming, gift and praise rows. The nullable listener goes to
 * every holder except the system-message one.
 */
class RoomChatAdapter(
    private val nameColor: Int,
    private val listener: Listener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigning this list does not notify the RecyclerView, so the caller must send the matching
     * notify call after setting it.
     */
    var chats: List<RoomChat> = emptyList()

    override fun getItemCount(): Int {
        return chats.size
    }

    /**
     * These numbers must match the cases in onCreateViewHolder. Any subtype not listed falls back
     * to 3, the text-chat layout.
     */
    override fun getItemViewType(position: Int): Int {
        val chat = chats[position]
        return when {
            chat is RoomChat.SystemMsg -> {
                1
            }

            chat is RoomChat.Coming -> {
                2
            }

            chat is RoomChat.TextChat -> {
                3
            }

            chat is RoomChat.UserBehavior -> {
                4
            }

            chat is RoomChat.SendGiftChat -> {
                5
            }

            chat is RoomChat.SendNoticeChat -> {
                6
            }

            chat is RoomChat.HeadlinesMsg -> {
                7
            }

            chat is RoomChat.RoomPraiseChat -> {
                8
            }

            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch below checks both the chat subtype and the holder subtype. When they
        // disagree, for example an unlisted subtype given a TextChatViewHolder, no branch runs and
        // the reused row keeps its earlier content.
        val chatVh = holder as RoomChatViewHolder
        val chat = chats[position]

        when {
            // 系统公告
            chat is RoomChat.SystemMsg && chatVh is SystemMsgViewHolder -> {
                chatVh.binding.content.text = chat.text
                chatVh.binding.content.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            chat is RoomChat.Coming && chatVh is ComingViewHolder -> {
                chatVh.item = chat
                chatVh.binding.userLevel.setUserLevel(level = chat.user.level)
                val user = chat.user
                val userName = "${user.nickName}  "
                // The paint of the content view is prepared here, before the level-prefixed text
                // is assigned to that view.
                RoomChatViewHolder.setupPaint(chatVh.binding.content.context, chatVh.binding.content.paint)
                val text = RoomChatViewHolder.levelPrefix(user.level) +
                        userName +
                        chat.text
                // Only the welcome message is highlighted here, not the nickname. It is drawn in
                // white at alpha 153 of 255, which is 60% opacity.
                chatVh.binding.content.text = highlightText(
                    premise = chat.text, // 在 text 中高亮 chat.text
                    text = text,
                    highlightColor = Color.argb(
                        153, // 60%
                        255,
                        255,
                        255,
                    ),
                )
                chatVh.binding.content.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            chat is RoomChat.TextChat && chatVh is TextChatViewHolder -> {
                chatVh.item = chat
                val binding = chatVh.binding
                binding.userLevel.setUserLevel(level = chat.userLevel)
                // The " : " separator is part of userName, so the name highlight below also colors
                // the colon.
                val userName = "${chat.user.nickName} : "
                RoomChatViewHolder.setupPaint(chatVh.binding.content.context, chatVh.binding.content.paint)
                val text = RoomChatViewHolder.levelPrefix(chat.userLevel) +
                        userName +
                        chat.text
                // The name highlight is built first and then passed to MoonUtil together with the
                // plain text. This lets emoticon images be added on top of the already colored
                // text.
                val highlighted = highlightText(
                    premise = userName,
                    text = text,
                    highlightColor = nameColor,
                )
                // 将文本中的表情替换为表情图片
                chatVh.binding.content.text = MoonUtil.replaceEmoticonsSpan(
                    binding.root.context,
                    text,
                    0.32f,
                    0,
                    highlighted,
                )
                chatVh.binding.content.layoutParams.width = WRAP_CONTENT
            }

            chat is RoomChat.UserBehavior && chatVh is UserBehaviorHolder -> {
                chatVh.item = chat
                RoomChatViewHolder.setupPaint(chatVh.binding.content.context, chatVh.binding.content.paint)
                // No highlight is applied here, and the nickname runs straight into chat.text with
                // no separator.
                chatVh.binding.content.text = RoomChatViewHolder.levelPrefix(chat.user.level) +
                        chat.user.nickName + chat.text
                chatVh.binding.content.layoutParams.width = WRAP_CONTENT
                chatVh.binding.userLevel.setUserLevel(
                    level = chat.user.level,
                )
            }

            chat is RoomChat.SendGiftChat && chatVh is GiftChatHolder -> {
                chatVh.item = chat
                chatVh.binding.userLevel.setUserLevel(
                    level = chat.user.level,
                )
                RoomChatViewHolder.setupPaint(chatVh.binding.content.context, chatVh.binding.content.paint)
                val text: String
                // The isProom form names a receiver and colors three parts with explicit spans.
                // The other form colors only the sender through highlightText.
                if (chat.isProom) {
                    text = RoomChatViewHolder.levelPrefix(chat.user.level) +
                            chat.user.nickName + " 送给 " + chat.receiver + " " +
                            chat.giftName + " x" + chat.number
                    chatVh.binding.content.setTextColor(Color.WHITE)
                    // Gift names use this fixed yellow, while both user names use nameColor.
                    val giftColor = Color.parseColor("#F1D822")
                    val ss = SpannableString(text)
                    // The sender's name is searched from index 0, and each later name from the
                    // end of the one before it, so the spans land on the names in order. An empty
                    // name matches where the search starts and gives an empty span.
                    var ind = text.indexOf(chat.user.nickName, 0, false)
                    // The spans are nested, so a receiver span needs a sender match and a gift
                    // span needs a receiver match. With an empty prefix, sender "Ann", receiver
                    // "Bo", gift "Rose" and number 2, the text is "Ann 送给 Bo Rose x2". The spans
                    // then cover 0–3, 7–9 and 10–14.
                    if (ind >= 0) {
                        ss.setSpan(
                            ForegroundColorSpan(nameColor),
                            ind,
                            chat.user.nickName.length + ind,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                        )
                        // Starting after the sender keeps a receiver name from matching inside the
                        // sender's name. With sender "Bob" and receiver "Bo", a search from 0
                        // would hit the "Bo" inside "Bob".
                        ind = text.indexOf(chat.receiver, ind + chat.user.nickName.length, false)
                        if (ind >= 0) {
                            ss.setSpan(
                                ForegroundColorSpan(nameColor),
                                ind,
                                chat.receiver.length + ind,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                            )
                            ind = text.indexOf(chat.giftName, ind + chat.receiver.length, false)
                            if (ind >= 0) {
                                ss.setSpan(
                                    ForegroundColorSpan(giftColor),
                                    ind,
                                    chat.giftName.length + ind,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                                )
                            }
                        }
                    }
                    // The SpannableString is set directly, so no highlightText or emoticon pass
                    // runs on this form.
                    chatVh.binding.content.text = ss
                } else {
                    text = RoomChatViewHolder.levelPrefix(chat.user.level) +
                            chat.user.nickName + " 送出了" + chat.giftName + " x" + chat.number
                    // In this form the gift name follows "送出了" with no space, so only the sender's
                    // nickname is colored.
                    chatVh.binding.content.text = highlightText(
                        premise = chat.user.nickName,
                        text = text, // 在 text 中高亮 user.nickName
                        highlightColor = nameColor,
                    )
                }
                chatVh.binding.content.layoutParams.width = WRAP_CONTENT
            }

            chat is RoomChat.SendNoticeChat && chatVh is NoticeChatHolder -> {
                chatVh.item = chat
                // A null notice text leaves only the label "直播公告 : ".
                val text = "直播公告 : " + (chat.text ?: "")
                chatVh.binding.content.text = text
                chatVh.binding.content.layoutParams.width = WRAP_CONTENT
            }

            chat is RoomChat.HeadlinesMsg && chatVh is HeadlinesChatHolder -> {
                chatVh.item = chat
                // Headline rows set only the text. They leave the paint and the layout width as
                // they are.
                chatVh.binding.content.text = chat.text
            }

            chat is RoomChat.RoomPraiseChat && chatVh is PraiseChatHolder -> {
                chatVh.item = chat
                chatVh.binding.userLevel.setUserLevel(
                    level = chat.user.level,
                )
                RoomChatViewHolder.setupPaint(chatVh.binding.content.context, chatVh.binding.content.paint)
                // A null tip still leaves the space after the nickname, so the row ends in a
                // trailing space.
                val tip = chat.text ?: ""
                val text = RoomChatViewHolder.levelPrefix(chat.user.level) +
                        chat.user.nickName + " " + tip
                chatVh.binding.content.text = highlightText(
                    premise = chat.user.nickName,
                    text = text, // 在 text 中高亮 user.nickName
                    highlightColor = nameColor,
                )
                chatVh.binding.content.layoutParams.width = WRAP_CONTENT
            }
        }
    }

    /**
     * Each case builds the holder that the same number's branch in onBindViewHolder expects. Every
     * case except 1 gets the adapter's listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                SystemMsgViewHolder(
                    RcViewSystemMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            2 -> {
                ComingViewHolder(
                    RcViewComingBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener,
                )
            }

            3 -> {
                TextChatViewHolder.create(parent, listener)
            }

            4 -> {
                UserBehaviorHolder(
                    RcViewUserBehaviorBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener,
                )
            }

            5 -> {
                GiftChatHolder(
                    RcViewSendGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener,
                )
            }

            6 -> {
                NoticeChatHolder(
                    RcViewNoticeTextChatBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener,
                )
            }

            7 -> {
                HeadlinesChatHolder(
                    RcViewHeadlinesTextChatBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener,
                )
            }

            8 -> {
                PraiseChatHolder(
                    RcViewPraiseBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener,
                )
            }

            else -> {
                // This fallback is never reached through getItemViewType, which returns only 1 to
                // 8. Unlike case 3, it passes a null listener.
                TextChatViewHolder.create(parent, null)
            }
        }
    }

    /**
     * Joins the listener interfaces of the row holders, so one object given to the constructor
     * serves every row kind that accepts a listener.
     */
    interface Listener : TextChatViewHolder.Listener, ComingViewHolder.Listener,
        UserBehaviorHolder.Listener, GiftChatHolder.Listener,
        NoticeChatHolder.Listener, HeadlinesChatHolder.Listener,
        PraiseChatHolder.Listener
}
