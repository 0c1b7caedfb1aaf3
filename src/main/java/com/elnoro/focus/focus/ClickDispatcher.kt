/*
 * Routes clicks from many screens, view holders and dialogs through one View.OnClickListener. Each
 * public constructor pairs its argument with a fixed integer kind, and the private primary
 * constructor stops that pairing from being set any other way. On a click, onClick switches on
 * kind, casts target back to the type its constructor took, and either acts on it directly or
 * passes target and view to a static method on the target's own class.
 */
package com.elnoro.focus.focus

import android.view.View
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.databinding.FragmentSearchBinding
import com.elnoro.search.SearchBeforeFragment
import com.elnoro.search.result.SealedResultViewHolder
import com.elnoro.staggered.banner.BannerItem
import com.elnoro.staggered.banner.BannerViewHolder
import com.elnoro.staggered.feed.SealedFeedViewHolder
import com.netease.biz_live.yunxin.live.audience.ui.view.MultiFunctionButton
import com.netease.biz_live.yunxin.live.audience.ui.view.WaitAnchorAcceptView
import com.netease.biz_live.yunxin.live.audience.utils.AudienceDialogControl
import com.netease.biz_live.yunxin.live.audience.utils.DialogHelperActivity
import com.netease.biz_live.yunxin.live.dialog.BeautyFilterViewHolder
import com.netease.biz_live.yunxin.live.dialog.BeautyItemViewHolder
import com.netease.biz_live.yunxin.live.dialog.EffectDialog
import com.netease.biz_live.yunxin.live.dialog.FilterDialog
import com.netease.biz_live.yunxin.live.facebeauty.FaceBeautyFragment
import com.netease.biz_live.yunxin.live.makeup.MakeupViewHolder
import com.netease.biz_live.yunxin.live.ui.widget.SingleAudienceSeatsView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.yunxin.nertc.demo.basic.CommonBrowseActivity
import com.netease.yunxin.nertc.demo.user.ui.LoginActivity
import com.netease.yunxin.nertc.demo.user.ui.LogoutDialog
import com.meltalio.roomwish.databinding.FragmentWishBinding

class ClickDispatcher private constructor(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each cast below holds only because kind matches the constructor that stored target;
        // kinds 0 to 20 have their own branch, and 21, from the FragmentWishBinding constructor,
        // falls to the last branch, which clicks the title bar's action button.
        when (kind) {
            0 -> {
                val holder = target as SealedFocusViewHolder.AnchorItemViewHolder
                // An event is logged with the holder's event id and one parameter, the holder's
                // position as text under eventParamKey, before the click is passed on.
                LdElnoro.onEvent(
                    holder.view.context,
                    holder.eventId,
                    mapOf(holder.eventParamKey to holder.position.toString())
                )
                holder.listener.onItemClick(v, holder.datas, holder.index)
            }
            1 -> SearchBeforeFragment.`configureClickListeners$lambda$1`(target as SearchBeforeFragment, v)
            2 -> (target as FragmentSearchBinding).searchInput.setText("")
            3 -> {
                val holder = target as SealedResultViewHolder.SearchResultProomViewHolder
                val item = holder.item
                // A click is dropped while the holder has no item; with a null listener the ?.
                // call does nothing either.
                if (item != null) {
                    holder.listener?.onProomItemClick(v, item)
                }
            }
            4 -> {
                val holder = target as BannerViewHolder
                // The banner comes from the clicked view's tag, not from the holder's position; a
                // tag that is missing or not a BannerItem makes the click do nothing.
                val item = v.tag as? BannerItem
                if (item != null) {
                    // Only report clicks on banners that are still in the list
                    val index = holder.items.indexOf(item).takeIf { it > -1 } ?: return
                    // With items [A, B, C] and tag B, indexOf returns 1, so the listener gets B
                    // and 1; matching uses equals, so among equal items the first one's index is
                    // reported.
                    holder.listener.onBannerClick(v, holder.items[index], index)
                }
            }
            5 -> {
                val holder = target as SealedFeedViewHolder.AnchorItemViewHolder
                holder.listener.onItemClick(v, holder.datas, holder.index)
            }
            // From here to kind 20 each branch hands target and view to a static method on the
            // target's class, where the handling is done.
            6 -> MultiFunctionButton.`initView$lambda$0`(target as MultiFunctionButton, v)
            7 -> WaitAnchorAcceptView.`initView$lambda$0`(target as WaitAnchorAcceptView, v)
            8 -> AudienceDialogControl.dispatchClick(target as AudienceDialogControl, v)
            9 -> DialogHelperActivity.`initView$lambda$0`(target as DialogHelperActivity, v)
            10 -> BeautyFilterViewHolder.`initView$lambda$1`(target as BeautyFilterViewHolder, v)
            11 -> BeautyItemViewHolder.`initView$lambda$1`(target as BeautyItemViewHolder, v)
            12 -> EffectDialog.`initView$lambda$1`(target as EffectDialog, v)
            13 -> FilterDialog.dispatchClick(target as FilterDialog, v)
            // Here the target is the function value itself rather than a screen object, and it
            // goes with the view to FaceBeautyFragment's method.
            14 -> FaceBeautyFragment.`onViewCreated$lambda$3`(target as Function0<kotlin.Unit>, v)
            15 -> MakeupViewHolder.`initView$lambda$0`(target as MakeupViewHolder, v)
            16 -> SingleAudienceSeatsView.`initView$lambda$1`(target as SingleAudienceSeatsView, v)
            17 -> MsgViewHolderBase.`onItemClick$lambda$1`(target as MsgViewHolderBase, v)
            18 -> CommonBrowseActivity.`initView$lambda$3`(target as CommonBrowseActivity, v)
            19 -> LoginActivity.`initView$lambda$1`(target as LoginActivity, v)
            20 -> LogoutDialog.`initView$lambda$0`(target as LogoutDialog, v)
            else -> (target as FragmentWishBinding).titleBar.actionButton.performClick()
        }
    }

    /**
     * Each constructor below fixes the kind its onClick branch expects; the argument's static type
     * decides which one is chosen.
     */
    constructor(target: SealedFocusViewHolder.AnchorItemViewHolder) : this(0, target)

    constructor(target: SearchBeforeFragment) : this(1, target)

    constructor(target: FragmentSearchBinding) : this(2, target)

    constructor(target: SealedResultViewHolder.SearchResultProomViewHolder) : this(3, target)

    constructor(target: BannerViewHolder) : this(4, target)

    constructor(target: SealedFeedViewHolder.AnchorItemViewHolder) : this(5, target)

    constructor(target: MultiFunctionButton) : this(6, target)

    constructor(target: WaitAnchorAcceptView) : this(7, target)

    constructor(target: AudienceDialogControl) : this(8, target)

    constructor(target: DialogHelperActivity) : this(9, target)

    constructor(target: BeautyFilterViewHolder) : this(10, target)

    constructor(target: BeautyItemViewHolder) : this(11, target)

    constructor(target: EffectDialog) : this(12, target)

    constructor(target: FilterDialog) : this(13, target)

    constructor(target: Function0<*>) : this(14, target)

    constructor(target: MakeupViewHolder) : this(15, target)

    constructor(target: SingleAudienceSeatsView) : this(16, target)

    constructor(target: MsgViewHolderBase) : this(17, target)

    constructor(target: CommonBrowseActivity) : this(18, target)

    constructor(target: LoginActivity) : this(19, target)

    constructor(target: LogoutDialog) : this(20, target)

    constructor(target: FragmentWishBinding) : this(21, target)
}
