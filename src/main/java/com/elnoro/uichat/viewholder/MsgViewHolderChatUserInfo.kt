/*
 * Renders a one-to-one chat card describing the other user: a title line, a horizontal image wall
 * and two horizontal label rows, with no avatar, bubble or read receipt. inflateContentView binds
 * the layout once, sets up the three rows and attaches the shared image adapter to the first row.
 * bindContentView then builds fresh label adapters for each message and loads the attachment's
 * image wall into that same shared adapter. A tap on the card opens the user's profile and logs an
 * event, and a tap on an image opens the image view at that position; both return early when
 * isWithinInterval(1000L) is true.
 */
package com.elnoro.uichat.viewholder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.getColorFromContext
import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.chat.entity.entity.UserImageWall
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.databinding.ChatMessageItemUserinfoBinding
import com.elnoro.uichat.message.ChatUserInfoAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 单聊消息界面中的用户信息。
 */
class MsgViewHolderChatUserInfo(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {


    /**
     * Set in inflateContentView, so that method must run before bindContentView, or this property
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChatMessageItemUserinfoBinding

    /**
     * Read from ChatInjectHelper.userInterface on first access and then kept for the holder's
     * life. If the interface is null, the first row has no adapter and image taps do nothing.
     */
    private val mIndicatorImageAdapter: BaseQuickAdapter<UserImageWall, BaseViewHolder>? by lazy {
        ChatInjectHelper.userInterface?.adapter
    }

    override fun inflateContentView() {
        binding = ChatMessageItemUserinfoBinding.bind(contentContainer)
        binding.recyclerFirst.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mIndicatorImageAdapter
            // The row itself is passed on as the parent, so onImageItemClick uses the row's
            // context.
            mIndicatorImageAdapter?.setOnItemClickListener { adapter, view, position ->
                onImageItemClick(this, adapter, view, position)
            }
        }
        binding.recyclerSecond.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerThird.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }


    override fun onItemLongClick(): Boolean {
        return true
    }

    override fun shouldDisplayReceipt(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // A missing or different attachment type gives a null user, which leads to the default
        // title "关于她", an empty second row and an empty third row.
        val attachment = message?.attachment as? ChatUserInfoAttachment
        val user = attachment?.user
        val userInfoTag = user?.hometown?.split(" ")

        val tag = UserUtils.getUser()?.tags?.hometown?.split(" ")

        // A null or empty same_city_content gives a grey pronoun title, and the pronoun is "他"
        // only when isMan() is true. Any other text is shown as is, in red.
        if (user?.same_city_content.isNullOrEmpty()) {

            binding.titleText.text =
                "关于${if (user?.isMan() == true) "他" else "她"}"
            binding.titleText.setTextColor(getColorFromContext(context, R.color.ca3a3a3))
        } else {
            binding.titleText.text = user?.same_city_content.toString()
            binding.titleText.setTextColor(getColorFromContext(context, R.color.color_red_ff52a8))
        }




        // A new adapter is built on every bind, so entries from an earlier message are never
        // carried over.
        val labelAdapter = ChatLabelAdapter()
        labelAdapter.setNewInstance(user?.getListInfo()?.map {
            ChatLabelAdapter.ChatLabelBean(it)
        }?.toMutableList())

        binding.recyclerSecond.adapter = labelAdapter


        // Declared var because the fallback below may replace the whole list.
        var labels = arrayListOf<ChatLabelAdapter.ChatLabelBean>()

        // Labels are added in a fixed order: friendship appeal, then video, then audio, each with
        // a white text colour.
        if (!user?.making_friends_appeals.isNullOrEmpty()) {
            labels.add(
                ChatLabelAdapter.ChatLabelBean(
                    user?.making_friends_appeals,
                    null,
                    R.color.color_red_ff55b0,
                    com.bralefen.im.R.color.white
                )
            )
        }

        if (user?.isVideoQuality() == true) {
            labels.add(
                ChatLabelAdapter.ChatLabelBean(
                    "可视频",
                    null,
                    R.color.color_green_78dd60,
                    com.bralefen.im.R.color.white
                )
            )
        }
        if (user?.isAudioQuality() == true) {

            labels.add(
                ChatLabelAdapter.ChatLabelBean(
                    "可音频",
                    null,
                    R.color.color_brown_ffa250,
                    com.bralefen.im.R.color.white
                )
            )
        }

        // Example: 4 common labels plus 3 extra labels give 7 entries, and index 6 takes colors[6
        // % 6] = colors[0]. If commonLabels is null, the row stays empty even when extraLabels has
        // entries.
        if (labels.isEmpty()) {

            // 没有其他标签时，展示通用标签和额外标签，按位置循环取背景色
            labels = user?.commonLabels?.let { commonLabels ->
                (commonLabels + (user?.extraLabels ?: ArrayList())).mapIndexedTo(ArrayList()) { index, label ->
                    ChatLabelAdapter.ChatLabelBean(
                        label,
                        null,
                        colors[index % colors.size]
                    )
                }
            } ?: arrayListOf()

        }

        val thirdLabelAdapter = ChatLabelAdapter()
        thirdLabelAdapter.setNewInstance(labels)

        binding.recyclerThird.adapter = thirdLabelAdapter
        // Replaces the data of the shared image adapter on each bind, so the first row always
        // shows the current message's images.
        mIndicatorImageAdapter?.setNewInstance(attachment?.imageWall?.toMutableList())

    }

    /**
     * Six background colours, used in turn by label position in the fallback labels.
     */
    private val colors: ArrayList<Int> = arrayListOf(
        R.color.color_yellow_fffee0,
        R.color.color_blue_e5f7ff,
        R.color.color_pink_fff3f7,
        R.color.color_pink_fff2ff,
        R.color.color_blue_f0fff3,
        R.color.color_blue_eae3ff
    )

    /**
     * 是否显示头像
     */
    override fun isShowHeadImage(): Boolean {
        return false
    }

    // 重写气泡显示方法
    override fun isShowBubble(): Boolean {
        return false
    }

    public override fun onItemClick() {
        super.onItemClick()
        // super.onItemClick runs before this check, even when the tap is ignored.
        if (isWithinInterval(1000L)) return
        val attachment = message?.attachment as? ChatUserInfoAttachment
        // Without a userId, no profile is opened and no event is logged.
        val userId = attachment?.userId ?: return
        ChatInjectHelper.userInterface?.userInfo(context, userId)
        LdElnoro.onEvent(
            context, "chat_infocard_ck", mapOf(
                "other_uid" to userId,
                "intimacy" to attachment.user?.intimacy?.toFloatOrNull()
            )
        )
    }

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_userinfo
    }

    override fun isMiddleItem(): Boolean {
        return true
    }

    private fun onImageItemClick(
        parent: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (isWithinInterval(1000L)) return
        // The whole image list is passed with the tapped index, so the viewer can open at the
        // image that was tapped.
        mIndicatorImageAdapter?.data?.let { datas ->
            ChatInjectHelper.userInterface?.userImage(parent.context, datas, position)
        }
    }


}
