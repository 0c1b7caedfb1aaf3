/*
 * Routes clicks from many room screens, chat rows and dialogs through one View.OnClickListener
 * class, whose behaviour is picked by an integer kind fixed at construction. Each public
 * constructor takes one target type and pairs it with its own kind, and the private primary
 * constructor is the only way both fields get set. On a click, onClick switches on kind, casts
 * target back to that type, and then does one or more of these: reports the click to Tracker, logs
 * a statistics event, posts a live event, flips a view or LiveData value, removes a fragment, or
 * forwards the click to a listener held by the target. Beyond the two immutable fields, the class
 * keeps no state between clicks.
 */
package com.elnoro.app.room.audience.bottom

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.applog.tracker.Tracker
import com.bralefen.user.UserUtils
import com.elnoro.app.room.audience.list.GiftListFragment
import com.elnoro.app.room.audience.list.HourListFragment
import com.elnoro.app.room.audience.morelive.MoreLiveFragment
import com.elnoro.app.room.audience.morelive.SealedMoreLiveViewHolder
import com.elnoro.app.room.audience.ui.AudienceDebugFragment
import com.elnoro.app.room.chat.ComingViewHolder
import com.elnoro.app.room.chat.GiftChatHolder
import com.elnoro.app.room.chat.HeadlinesChatHolder
import com.elnoro.app.room.chat.NoticeChatHolder
import com.elnoro.app.room.chat.PraiseChatHolder
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomChatFragment
import com.elnoro.app.room.chat.TextChatViewHolder
import com.elnoro.app.room.chat.UserBehaviorHolder
import com.elnoro.app.room.enter.RoomEnterFragment
import com.elnoro.chat.room.fly.RoomFly
import com.elnoro.app.room.live.main.bottom.pk.invite.settings.PkInviteSettingsFragment
import com.elnoro.app.room.live.main.bottom.voice.VoiceEffectFragment
import com.elnoro.app.room.live.pc.PcBgFragment
import com.elnoro.app.room.live.proom.ProomSeatViewManager
import com.elnoro.app.room.live.wish.gift.NumListViewHolder
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.QuickestMsgView
import com.elnoro.chat.R
import com.elnoro.chat.room.fly.TextFlyViewHolder
import com.elnoro.chat.databinding.FragmentEditProomTitleBinding
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.fansgroup.FansHelpFragment
import com.elnoro.fansgroup.FansMemberFragment
import com.elnoro.fansgroup.FansMyFragment
import com.elnoro.fansgroup.FansUpdateFragment

/** Shared click listener; [kind] selects the action performed on [target]. */
class ClickDispatcher private constructor(val kind:Int, val target:Any):View.OnClickListener{
    /**
     * The cast in each branch relies on kind and target coming from the matching constructor, and
     * a target of another type would throw ClassCastException here. Kinds 0 to 7, 17 to 21 and 25
     * report v to Tracker before acting, while the others go straight to their action.
     */
    override fun onClick(v:View) {
        when(kind){
            // Clears the title input of the bound layout without leaving the screen.
            0->{
                val target = target as FragmentEditProomTitleBinding
                Tracker.onClick(v)
                target.titleEdit.setText("")
            }
            // Logs the back button with the room id and the current user's uid, then pops the
            // fragment. requireContext throws if the fragment is not attached at click time.
            1->{
                val target = target as EditProomTitleFragment
                Tracker.onClick(v)
                StatisticsUtils.onEvent(target.requireContext(),"audroom_titleedit_ck", mapOf(
        "audroom_titleedit_ck___roomid" to (target.roomId ),
        "audroom_titleedit_ck___uid" to (UserUtils.getUser().uid ),
        "audroom_titleedit_ck___btn" to "返回"
      ))
                target.pop()
            }


            // Kinds 2 and 3 post the same true value under the same live event key. They differ
            // only in the tracking key and label they log alongside the anchor id.
            2->{
                val target = target as GiftListFragment
                Tracker.onClick(v)
                LdElnoro.trackEvent(target.requireContext(), "room_rank_ck", mapOf("room_rank_help_ck___week" to "周星榜点击助力", "room_rank_help_ck___anchorid" to target.anchorId))
                liveEvent("EVENT_KEY_HOUR_RANK").post(true)
            }
            3->{
                val target = target as HourListFragment
                Tracker.onClick(v)
                LdElnoro.trackEvent(target.requireContext(), "room_rank_ck", mapOf("room_rank_help_ck___hour" to "小时榜点击助力", "room_rank_help_ck___anchorid" to target.anchorId))
                liveEvent("EVENT_KEY_HOUR_RANK").post(true)
            }
            // Hands closing to the fragment's listener instead of removing the fragment here.
            4->{
                val target = target as MoreLiveFragment
                Tracker.onClick(v)
                target.listener.onClose()
            }
            5->{
                val target = target as View
                // Only reports the click; no further action.
                Tracker.onClick(v)
            }
            // Forwards the clicked view plus the holder's datas and index, so the listener can
            // identify the tapped anchor.
            6->{
                val target = target as SealedMoreLiveViewHolder.AnchorItemViewHolder
                Tracker.onClick(v)
                target.listener.onItemClick(v, target.datas, target.index)
            }
            // Toggles the debug scroll view: VISIBLE becomes GONE, and either GONE or INVISIBLE
            // becomes VISIBLE.
            7->{
                val target = target as AudienceDebugFragment
                Tracker.onClick(v)
                target.binding.scrollView.visibility = if (target.binding.scrollView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            8->{
                val target = target as ComingViewHolder
                // item is read through a property, so it cannot be smart-cast after the null
                // check. The explicit cast also throws if data holds a different RoomChat subtype.
                // Kinds 9 to 15 follow the same pattern.
                if ( target.item != null) {
                    target.listener?.onComingClick(v,  target.item as RoomChat.Coming)
                }
            }
            9->{
                val target = target as GiftChatHolder
                if ( target.item != null) {
                    target.listener?.onGiftChatClick(v,  target.item as RoomChat.SendGiftChat)
                }
            }
            10->{
                val target = target as HeadlinesChatHolder
                if ( target.item != null) {
                    target.listener?.onHeadlinesClick(v,  target.item as RoomChat.HeadlinesMsg)
                }
            }
            11->{
                val target = target as NoticeChatHolder
                if ( target.item != null) {
                    target.listener?.onNoticeChatClick(v,  target.item as RoomChat.SendNoticeChat)
                }
            }
            12->{
                val target = target as PraiseChatHolder
                if ( target.item != null) {
                    target.listener?.onPraiseChatClick(v,  target.item as RoomChat.RoomPraiseChat)
                }
            }
            // Sets both flags to true so the input panel opens with the keyboard. This kind makes
            // no Tracker report.
            13->{
                val target = target as RoomChatFragment
                target.viewModel.showInputPanel.setValue(true)
                target.viewModel.showKeyboard.setValue(true)
            }
            14->{
                val target = target as TextChatViewHolder
                if ( target.item != null) {
                    target.listener?.onTextChatClick(v,  target.item as RoomChat.TextChat)
                }
            }
            15->{
                val target = target as UserBehaviorHolder
                if ( target.item != null) {
                    target.listener?.onUserBehaviorClick(v,  target.item as RoomChat.UserBehavior)
                }
            }
            // Passes the fragment's enterData to the listener, and nothing happens if the listener
            // is null.
            16->{
                val target = target as RoomEnterFragment
                target.listener?.onEnterRoomClick( target.enterData)
            }
            17->{
                val target = target as PkInviteSettingsFragment
                Tracker.onClick(v)
                // Remove this fragment from the manager that hosts it.
                (target.parentFragment?.childFragmentManager ?: target.activity?.supportFragmentManager)?.beginTransaction()?.remove(target)?.commitAllowingStateLoss()
            }
            18->{
                val target = target as VoiceEffectFragment
                Tracker.onClick(v)
                // A null headsetPlugged counts as unplugged, so only an explicit true lets the ear
                // monitor toggle. In every other case a toast is shown instead.
                if (target.viewModel.headsetPlugged.value != true) {
      showToast("插入耳机才能听到自己的声音")
    } else {
      // A null earMonitorEnabled value is read as false, so the first toggle sets it to true.
      val c = target.viewModel.earMonitorEnabled
      c.setValue(!(c.value ?: false))
    }
            }
            19->{
                val target = target as PcBgFragment
                Tracker.onClick(v)
                // Copies the string resource to the clipboard with a confirmation message.
                // getString needs the fragment to be attached to a context.
                UserUtils.copy2Clipboard(target.getString(R.string.pc_live_api_address), "复制成功")
            }
            20->{
                val target = target as ProomSeatViewManager
                Tracker.onClick(v)
                target.listener.onSeatClick()
            }
            21->{
                val target = target as NumListViewHolder
                Tracker.onClick(v)
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
                // bound position, and that value is passed on unchanged.
                target.listener.onNumClick(target.getAdapterPosition())
            }
            22->{
                val target = target as QuickestMsgView
                target.listener?.onQuickestMsgViewCloseClick()
            }
            23->{
                val target = target as TextView
                // Flips the selected state, so repeated taps alternate between selected and
                // unselected. There is no other action and no tracking.
                target.setSelected(!target.isSelected())
            }
            24->{
                val target = target as TextFlyViewHolder
                // Follows the same check-then-cast pattern as the chat holders, applied to
                // roomFly.
                if ( target.roomFly != null) {
                    target.listener?.onFlyClicked(v,  target.roomFly as RoomFly)
                }
            }
            25->{
                val target = target as Fragment
                Tracker.onClick(v)
                // Removes the fragment from its parent's child manager when it is nested, and
                // otherwise from the activity's manager. Unlike kind 17, requireActivity throws
                // IllegalStateException when there is no parent fragment and no attached activity.
                var mgr: FragmentManager? = target.parentFragment?.childFragmentManager
                if (mgr == null) {
      mgr = target.requireActivity().supportFragmentManager
    }
                mgr.beginTransaction().remove(target).commitAllowingStateLoss()
            }
            // Kinds 26 to 29 each pop their own fans fragment, with no tracking.
            26->{
                val target = target as FansHelpFragment
                target.pop()
            }
            27->{
                val target = target as FansMemberFragment
                target.pop()
            }
            28->{
                val target = target as FansMyFragment
                target.pop()
            }
            else->{
                // Reached only for kind 29, since no constructor produces a value above it.
                val target = target as FansUpdateFragment
                target.pop()
            }
        }
    }
    
    /**
     * Kotlin picks the overload from the argument's static type at the call site. A target that
     * matches several of these types therefore gets the kind of its narrowest declared type.
     */
    constructor(target:EditProomTitleFragment):this(1,target)
            constructor(target:GiftListFragment):this(2,target)
            constructor(target:HourListFragment):this(3,target)
            constructor(target:MoreLiveFragment):this(4,target)
            constructor(target:View):this(5,target)
            constructor(target:SealedMoreLiveViewHolder.AnchorItemViewHolder):this(6,target)
            constructor(target:AudienceDebugFragment):this(7,target)
            constructor(target:ComingViewHolder):this(8,target)
            constructor(target:GiftChatHolder):this(9,target)
            constructor(target:HeadlinesChatHolder):this(10,target)
            constructor(target:NoticeChatHolder):this(11,target)
            constructor(target:PraiseChatHolder):this(12,target)
            constructor(target:RoomChatFragment):this(13,target)
            constructor(target:TextChatViewHolder):this(14,target)
            constructor(target:UserBehaviorHolder):this(15,target)
            constructor(target:RoomEnterFragment):this(16,target)
            constructor(target:PkInviteSettingsFragment):this(17,target)
            constructor(target:VoiceEffectFragment):this(18,target)
            constructor(target:PcBgFragment):this(19,target)
            constructor(target:ProomSeatViewManager):this(20,target)
            constructor(target:NumListViewHolder):this(21,target)
            constructor(target:QuickestMsgView):this(22,target)
            /**
             * A TextView gets kind 23 rather than the View overload's kind 5. A TextView held in a
             * variable typed as plain View still gets kind 5.
             */
            constructor(target:TextView):this(23,target)
            constructor(target:TextFlyViewHolder):this(24,target)
            /**
             * A Fragment whose static type matches none of the more specific fragment overloads
             * gets kind 25, the generic remove-from-manager action.
             */
            constructor(target:Fragment):this(25,target)
            /**
             * The binding overload owns kind 0, which onClick handles in its first branch.
             */
            constructor(target:FragmentEditProomTitleBinding):this(0,target)
                         constructor(target:FansHelpFragment):this(26,target)
            constructor(target:FansMemberFragment):this(27,target)
            constructor(target:FansMyFragment):this(28,target)
            constructor(target:FansUpdateFragment):this(29,target)
            }
