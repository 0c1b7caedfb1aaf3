/*
 * Routes LiveData updates from many screens and view models through one Observer class: each
 * public constructor tags its owner with a fixed kind number, and onChanged casts both the owner
 * and the emitted value to the types that kind expects. Most handlers either push a result into a
 * list or recycler view, or close a progress dialog, show a toast and pop the page. Because the
 * constructors are the only way to build an instance, an owner of the wrong type can never reach a
 * handler. A value of the wrong type fails its cast at runtime.
 */
package com.elnoro.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.engine.logfile.LogManager
import com.faceunity.nama.control.HomeTabClickListener
import com.bralefen.bean.MembersListBean
import com.bralefen.user.UserUtilsLite
import com.lidroid.xutils.BaseBean
import com.elnoro.app.fragment.FeatureHomeFragment
import com.elnoro.app.fragment.FeaturePageFragment
import com.elnoro.app.fragment.HomeFragment
import com.elnoro.app.fragment.SubseribeFragment
import com.elnoro.app.mine.entity.GuardBaseInfo
import com.elnoro.app.mine.ui.BlackListFragment
import com.elnoro.app.mine.ui.EditFragment
import com.elnoro.app.mine.ui.EditSchoolFragment
import com.elnoro.app.mine.ui.EditSexFragment
import com.elnoro.app.mine.ui.OpenTeenagerFragment
import com.elnoro.app.mine.ui.TeenagerSetPasswordFragment
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.refresh.rlw.PageList
import com.elnoro.baselibrary.refresh.rlw.PageListType
import com.elnoro.baselibrary.refresh.rlw.PagedRlwViewModel
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.Room.live.main.bottom.pk.invite.PkInviteFragment
import com.elnoro.chat.Room.live.main.bottom.pk.invite.PkInviteViewModel
import com.elnoro.chat.databinding.FragmentMyGuardListBinding
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.elnoro.chat.roomlive.video.LiveVideoViewModel
import com.elnoro.fansgroup.FansMemberFragment
import com.elnoro.fansgroup.FansUpdateFragment
import com.elnoro.focus.focus.FocusFragment
import com.elnoro.home.viewpager.HomePageAdapter
import com.elnoro.search.result.SealedSearchResultData
import com.elnoro.search.result.SearchResultFragment
import com.elnoro.staggered.feed.HomeInjectHelper
import com.netease.biz_live.yunxin.live.dialog.BeautyDialog

/**
 * Shared LiveData observer; [kind] selects which handler runs for the owner passed as [target].
 */
class LiveDataObserver private constructor(
    val kind: Int,
    val target: Any,
) : Observer<Any?> {

    constructor(b: MainActivity) : this(0, b)
    constructor(b: FeatureHomeFragment) : this(1, b)
    constructor(b: FeaturePageFragment) : this(2, b)
    constructor(b: HomeFragment) : this(3, b)
    constructor(b: SubseribeFragment) : this(4, b)
    constructor(b: BlackListFragment) : this(5, b)
    constructor(b: EditFragment) : this(6, b)
    constructor(b: EditSchoolFragment) : this(7, b)
    constructor(b: EditSexFragment) : this(8, b)
    constructor(b: OpenTeenagerFragment) : this(10, b)
    constructor(b: TeenagerSetPasswordFragment) : this(11, b)
    constructor(b: PagedRlwViewModel<*, *>) : this(12, b)
    constructor(b: PkInviteFragment) : this(13, b)
    /**
     * Kind 9 is bound here, out of order, but the numbers 0 to 19 are still each used exactly
     * once.
     */
    constructor(b: FragmentMyGuardListBinding) : this(9, b)
    constructor(b: LiveVideoViewModel) : this(14, b)
    constructor(b: FansMemberFragment) : this(15, b)
    constructor(b: FansUpdateFragment) : this(16, b)
    constructor(b: FocusFragment) : this(17, b)
    constructor(b: SearchResultFragment) : this(18, b)
    /**
     * Kind 19 has no branch of its own and is the only kind that reaches the else branch.
     */
    constructor(b: BeautyDialog) : this(19, b)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                target as MainActivity
                // The unchecked cast only lets the list be handed to toAudienceBeans, which builds
                // the typed beans.
                it as List<Nothing>
                // Recommendations that arrive while the activity is not resumed are dropped rather
                // than queued.
                if (it.isNotEmpty() && target.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val list: List<AgoraAudienceBean> = AgoraAudienceActivity.toAudienceBeans(it)
                    if (list.isNotEmpty()) {
                        val first = list[0]
                        // Only one of the two ids is filled in, chosen by isProom. For a voice
                        // room, anchorId falls back to an empty string and roomId carries proomId.
                        // Otherwise the reverse applies.
                        val anchorId = first.auchor?.uid?.takeIf { !first.isProom } ?: ""
                        val roomId = first.proomConfig?.proomId?.takeIf { first.isProom } ?: ""
                        StatisticsUtils.onEvent(
                            BaseApp.getApp(),
                            "room_recommend_enter",
                            mapOf(
                                "room_recommend_enter___anchorid" to anchorId,
                                "room_recommend_enter___uid" to UserUtilsLite.getUserId(),
                                "room_recommend_enter___roomid" to roomId,
                                "room_recommend_enter___roomtype" to (if (first.isProom) "语音房" else "直播间")
                            )
                        )
                        // The whole converted list is passed, with playback starting at index 0,
                        // the same entry the statistics event reported.
                        AgoraAudienceActivity.start(target, list, 0)
                    }
                }
            }
            // The guest pages' own observer does their work.
            1 -> com.elnoro.app.fragment.LiveDataObserver<Any?>(target, 0).onChanged(it)
            // A new delegate is built on every change, and kind 2 maps to the delegate's kind 1.
            2 -> com.elnoro.app.fragment.LiveDataObserver<Any?>(target, 1).onChanged(it)
            3 -> {
                target as HomeFragment
                // A null emission is passed through to onTextChanged unchanged.
                it as String?
                target.onTextChanged(it)
            }
            4 -> {
                target as SubseribeFragment
                // The emitted value is ignored; any change simply refreshes the current sub-page.
                target.currentSubFragment.refresh()
            }
            5 -> {
                target as BlackListFragment
                // The value is ignored and the blacklist is reloaded for the signed-in user.
                target.viewModel.loadBlackList(UserUtilsLite.getUserId())
            }
            6 -> {
                target as EditFragment
                it as BaseBean
                // The progress dialog is closed before the result is checked, so it goes away on
                // both success and failure.
                target.dialog?.close()
                if (it.errno == 0) {
                    toast("更新成功")
                    // Other screens that listen on this key learn that the profile changed before
                    // this page is popped.
                    eventBus("EVENT_KEY_MODIFY_USERINFO").post(true)
                    target.pop()
                } else {
                    // If the server gives no errmsg, a built-in fallback message is shown instead.
                    toast(it.errmsg ?: "更新失败，请稍后再试")
                    LogManager.getInstance().log("EdieFragment", "资料更新失败" + it.errmsg)
                }
            }
            7 -> {
                target as EditSchoolFragment
                it as BaseBean
                target.dialog?.close()
                if (it.errno == 0) {
                    toast("更新成功")
                    target.pop()
                } else {
                    toast(it.errmsg)
                }
            }
            8 -> {
                target as EditSexFragment
                it as BaseBean
                target.dialog?.close()
                if (it.errno == 0) {
                    toast("更新成功")
                    target.pop()
                } else {
                    toast(it.errmsg)
                }
            }
            9 -> {
                target as FragmentMyGuardListBinding
                it as BaseResult<*>
                // Three cases end loading with -1: a non-zero errno, null data, or a null or empty
                // guard list.
                if (it.errno == 0) {
                    val bean = it.data as GuardBaseInfo?
                    if (bean != null) {
                        val guardList = bean.list
                        if (guardList.isNullOrEmpty()) {
                            target.recyclerView.finishLoading(-1)
                        } else {
                            target.recyclerView.updateData(guardList, false)
                        }
                    } else {
                        target.recyclerView.finishLoading(-1)
                    }
                } else {
                    target.recyclerView.finishLoading(-1)
                }
            }
            10 -> {
                target as OpenTeenagerFragment
                // The check is against false exactly, so null and true both leave the page open.
                if (it == false) {
                    target.pop()
                }
            }
            11 -> {
                target as TeenagerSetPasswordFragment
                if (it == false) {
                    target.pop()
                }
            }
            12 -> {
                // The local val shadows the property so the generic casts are needed only once.
                val target = target as PagedRlwViewModel<Any?, Any?>
                val pageList = it as PageList<Any?>?
                if (pageList != null) {
                    // A page with a null list is treated as an empty one.
                    val items = pageList.list ?: emptyList()
                    when (pageList.type) {
                        PageListType.REFRESH, PageListType.DIFF -> {
                            target.updateList(items)
                        }
                        PageListType.APPEND -> {
                            // APPEND concatenates onto the current list: 20 loaded items plus a
                            // page of 10 gives 30. Any other page type is ignored.
                            target.updateList(target.dataList + items)
                        }
                        else -> {}
                    }
                }
            }
            13 -> {
                target as PkInviteFragment
                it as PkInviteViewModel.SelectedTab
                // The !! throws if pageInfos has not been set. Every tab's view has its selected
                // state updated, but only the matching tab swaps in a fragment.
                target.pageInfos.value!!.forEach { pageInfo ->
                    val isSelected = pageInfo.tab == it
                    pageInfo.tabView.setSelected(isSelected)
                    if (isSelected) {
                        val page = pageInfo.fragmentInfo
                        // createFun builds a new fragment on each selection.
                        // commitAllowingStateLoss lets the swap go through even after the
                        // fragment's state has been saved.
                        target.childFragmentManager
                            .beginTransaction()
                            .replace(R.id.container, page.createFun(), page.tag)
                            .commitAllowingStateLoss()
                    }
                }
            }
            14 -> {
                target as LiveVideoViewModel
                it as Boolean?
                target.onFlagChanged(it)
            }
            15 -> {
                target as FansMemberFragment
                it as BaseResult<*>
                // On success the list may be null and is passed as is. On failure the result's
                // code goes to finishLoading.
                if (it.isSuccess()) {
                    val bean = it.data as MembersListBean?
                    target.binding?.recyclerView?.updateData(bean?.list, false)
                } else {
                    target.binding?.recyclerView?.finishLoading(it.code())
                }
            }
            16 -> {
                target as FansUpdateFragment
                it as BaseResult<*>
                target.dialog?.close()
                if (it.isSuccess()) {
                    toast("修改成功")
                    // The updated data itself is posted, so listeners receive the new value rather
                    // than just a flag.
                    eventBus("EVENT_KEY_FANSUPDATE").post(it.data)
                    target.pop()
                } else {
                    toast(it.msg())
                }
            }
            17 -> {
                target as FocusFragment
                // A non-null cast, so a null emission throws here instead of being skipped.
                it as Boolean
                target.refreshAdapter().dataSubmitted = it
            }
            18 -> {
                target as SearchResultFragment
                // A safe cast, so any emission that is not a Follow does nothing.
                val follow = it as? FollowUtils.Follow
                if (follow != null) {
                    val viewModel = target.rlwViewModel()
                    val oldList = viewModel.dataList
                    // The list is edited as a copy so that oldList keeps the previous state for
                    // the diff.
                    val list = oldList.toMutableList()
                    list.forEachIndexed { index, it ->
                        if (it is SealedSearchResultData.SearchResultDataItem) {
                            if (it.uid == follow.followUid) {
                                // Only search result items whose uid matches followUid are
                                // replaced, each by a copy with the new follow state. Items of
                                // other types are kept as they are.
                                list[index] = it.copy(isFollowed = follow.isFollow)
                            }
                        }
                    }
                    viewModel.updateList(list)
                    // The DIFF page carries both the updated list and oldList, so a consumer can
                    // compare the two and update only the changed rows.
                    viewModel.pageLiveData.value = PageList(viewModel.dataList, false, PageListType.DIFF, oldList)
                }
            }
            else -> {
                target as BeautyDialog
                // The selected type may be null and is forwarded without a check.
                it as Int?
                target.onSelectedTypeChanged(it)
            }
        }
    }
}
