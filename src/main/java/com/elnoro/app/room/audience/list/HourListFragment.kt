/*
 * Shows the hourly ranking for one anchor. It reads anchorId from the arguments and logs a
 * tracking event. It then starts a per-second countdown to the top of the next hour and asks the
 * view model for the ranking. The result fills both the list adapter and the row for the viewer's
 * own place. The countdown Disposable is the only state kept across callbacks and is disposed in
 * onDestroy, and the gift button closes the shared top-list dialog.
 */
package com.elnoro.app.room.audience.list

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.faceunity.nama.control.TrackEventHelper
import com.bralefen.user.UserUtils
import com.elnoro.app.room.audience.ui.AgoraAudienceViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.setHighlightText
import com.elnoro.chat.databinding.FragmentHourListBinding
import com.elnoro.chat.ld.LdElnoro
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HourListFragment : BaseFragment<AgoraAudienceViewModel, FragmentHourListBinding>() {
    /**
     * Empty until initView reads it from the arguments, and an absent argument also leaves it
     * empty; it feeds the tracking events, the owner comparison and the ranking request.
     */
    var anchorId = ""
    /**
     * Created on first use; getAdapter hands this same instance to the RecyclerView, the data
     * callback and the click listener.
     */
    private val mAdapter by lazy { HourRankListAdapter() }
    fun getAdapter() = mAdapter

    private var disposable: Disposable? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Without a binding nothing is set up, so no countdown starts and no request is made.
        if (binding == null) return
        binding?.rvRank?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = getAdapter()
        }
        anchorId = arguments?.getString("anchorId") ?: ""


        TrackEventHelper.trackOneParam("room_hourrank_ck___anchorid", anchorId, LdElnoro, requireContext(), "room_hourrank_ck")

        binding?.let { b ->
            b.tvEndTime.let { time ->
                val end = Calendar.getInstance()
                // At 14:47:30.400, adding an hour gives 15:47:30.400 and zeroing the lower fields
                // gives 15:00:00.000, so the span is 749600 ms and the first label reads 12:29.
                end.add(Calendar.HOUR, 1)
                end[Calendar.MINUTE] = 0
                end[Calendar.SECOND] = 0
                end[Calendar.MILLISECOND] = 0
                // Fills the label at once, before the ticker's first emission reaches the main
                // thread.
                val limitTime = Date(end.timeInMillis - System.currentTimeMillis())
                val s = SimpleDateFormat("mm:ss").format(limitTime)

                time.setHighlightText("结榜 前3名可获得平台奖励", s, "#ff3364")
            }

            val end = Calendar.getInstance()
            end.add(Calendar.HOUR, 1)
            end[Calendar.MINUTE] = 0
            end[Calendar.SECOND] = 0
            end[Calendar.MILLISECOND] = 0
            // Whole seconds, truncated: 749600 ms gives 749, which is also the number of ticks
            // requested.
            val sec = (end.timeInMillis - System.currentTimeMillis()) / 1000

            // Countdown until the top of the next hour
            disposable =
                Flowable.intervalRange(1, sec, 0, 1, java.util.concurrent.TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Ticks carry 1 through sec, so the remaining time falls by one second per
                        // tick and the last tick, where it equals sec, shows 00:00; with sec = 749
                        // the first tick shows 12:28.
                        val limitTime = Date(((sec - it) * 1000))
                        val s = SimpleDateFormat("mm:ss").format(limitTime)
                        binding?.tvEndTime?.setHighlightText("结榜 前3名可获得平台奖励", s, "#ff3364")
                    }.doOnComplete {
                        // Completion also writes 00:00, which covers sec being 0, where the range
                        // emits no tick.
                        binding?.tvEndTime?.setHighlightText("结榜 前3名可获得平台奖励", "00:00", "#ff3364")
                    }.doOnError {
                    }.subscribe()


            // Comparing with the logged-in user's uid decides which of tvGiveGift and tvBeans shows.
            if (anchorId == UserUtils.getUser().uid) {
                b.tvGiveGift.hide()
                b.tvBeans.show()
            } else {
                b.tvGiveGift.show()
                b.tvBeans.hide()
            }

            // An empty list and a failed request both show tvEmpty and hide the list.
            viewModel.getHourRankList(anchorId, {
                if (it.rankInfos.size > 0) {
                    b.tvEmpty.hide()
                    b.rvRank.show()
                    // The whole list is replaced.
                    getAdapter().setList(it.rankInfos)
                } else {
                    b.tvEmpty.show()
                    b.rvRank.hide()
                }

                // With no own entry the row is INVISIBLE rather than GONE, so it keeps its space
                // in the layout.
                if (null != it.myInfo) {
                    b.myRow.visibility = View.VISIBLE
                    val data: HourRankUser? = it.myInfo
                    (this.binding as FragmentHourListBinding?)?.let {
                        // A missing avatar is passed as an empty string.
                        it.ivAvatar.loadImage(requireContext(), data?.avatar ?: "")
                        it.tvName.setText(data?.nickname)
                        // tvGap is made visible first; only the first-place branch hides it again.
                        it.tvGap.visibility = View.VISIBLE
                        it.tvBeans.text = "${data?.score}豆"
                        // sort arrives as a string and is parsed here, and its value picks how the
                        // place is shown.
                        when (data?.sort?.toInt()) {
                            0 -> {//未上榜
                                it.tvNotRanked.text = "未上榜"
                                it.tvNotRanked.show()
                                // INVISIBLE keeps the place slot's width while the not-ranked
                                // label is shown.
                                it.tvPlace.visibility = View.INVISIBLE
                                it.tvGap.text = data?.content
                            }
                            1 -> {//第1
                                it.tvPlace.show()
                                it.tvNotRanked.visibility = View.INVISIBLE
                                it.tvPlace.text = data?.sort
                                // First place has no gap to report, so the gap text is hidden.
                                it.tvGap.visibility = View.INVISIBLE
                            }
                            in 2..20 -> {//第2-20
                                it.tvPlace.show()
                                it.tvNotRanked.visibility = View.INVISIBLE
                                it.tvPlace.text = data?.sort
                                it.tvGap.text = data?.content
                            }
                            else -> {//第21+
                                it.tvPlace.show()
                                it.tvNotRanked.visibility = View.INVISIBLE
                                // Values outside 0 to 20, for example 21, are shown with a plus
                                // sign, as 21+.
                                it.tvPlace.text = "${data?.sort}+"
                            }
                        }
                    }


                } else {
                    b.myRow.visibility = View.INVISIBLE
                }

            }, {
                b.tvEmpty.show()
                b.rvRank.hide()
            })


            // A click only logs a tracking event, and only for rows whose liveId is non-empty; a
            // null uid is logged as an empty string.
            getAdapter().setOnItemClickListener { adapter, view, position ->
                val item: HourRankUser = adapter.getItem(position) as HourRankUser
                if (!TextUtils.isEmpty(item.liveId)) {
                    TrackEventHelper.trackOneParam(
                        "room_hourrank_see___anchorid_taruid",
                        item.uid ?: "",
                        LdElnoro,
                        requireContext(),
                        "room_hourrank_see"
                    )
                }
            }

            // Closes the shared dialog through MiniTopListUtils, which also dismisses WebViewJump.
            b.tvGiveGift.setOnClickListener {
                MiniTopListUtils.dismiss()
            }

        }

    }

    override fun bgColor() = 0

    override fun statusBarView(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown, so no more ticks try to update the label after the fragment is
        // destroyed.
        disposable?.dispose()
    }

    companion object
}
