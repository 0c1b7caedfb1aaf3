/*
 * Shows the week star page. When the view is created, it asks /live/weekGifts for the anchor's
 * star gifts, builds one tab per gift and chooses the first. Choosing a tab marks it selected and
 * asks /live/weekGiftRank for that gift's ranking, which fills the adapter and the line giving the
 * anchor's own place. Both calls use one helper that sends GET requests to the living host;
 * failures do nothing, so the page stays as it was.
 */
package com.elnoro.app.room.audience.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.view.IconView
import com.elnoro.chat.R

/**
 * The week star page of the rank dialog: this week's star gifts of the anchor given by the
 * "anchorId" argument, and for the chosen gift the anchors who got the most of it, with the
 * anchor's own place.
 */
class GiftListFragment : Fragment() {
    private val adapter = WeekGiftRankAdapter()
    /**
     * Read from the arguments in onViewCreated, empty when absent, and sent as is in both
     * requests.
     */
    var anchorId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gift_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        anchorId = arguments?.getString("anchorId") ?: ""
        val list = view.findViewById<RecyclerView>(R.id.gift_list_rank)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        request(WeekGiftBaseBean::class.java, "/live/weekGifts", mapOf("anchorId" to anchorId), object : Listener<WeekGiftBaseBean>() {
            override fun onResponse(response: WeekGiftBaseBean?) {
                // The answer can arrive after the fragment is detached, so it is dropped unless
                // the fragment is still added.
                if (isAdded) showGifts(view, response?.list.orEmpty())
            }
        })
    }

    /** One tab per star gift; the first is chosen. */
    private fun showGifts(view: View, gifts: List<WeekGiftBean>) {
        val tabs = view.findViewById<LinearLayout>(R.id.gift_list_gifts)!!
        // Clearing first keeps the tabs from doubling if the gifts are shown again.
        tabs.removeAllViews()
        gifts.forEach { gift ->
            val tab = TextView(requireContext()).apply {
                text = gift.giftname
                setPadding(24, 0, 24, 0)
                gravity = android.view.Gravity.CENTER
                setOnClickListener { choose(view, tabs, this, gift) }
            }
            tabs.addView(tab, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // With no gifts, no tab is chosen and the rank list stays empty.
        if (gifts.isNotEmpty()) choose(view, tabs, tabs.getChildAt(0), gifts[0])
    }

    private fun choose(view: View, tabs: LinearLayout, tab: View, gift: WeekGiftBean) {
        // Exactly one tab ends up selected; that flag later decides whether an answer is still
        // wanted.
        for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = tabs.getChildAt(i) == tab
        request(WeekGiftRankBaseBean::class.java, "/live/weekGiftRank", mapOf("anchorId" to anchorId, "giftid" to (gift.giftid ?: "")),
            object : Listener<WeekGiftRankBaseBean>() {
                override fun onResponse(response: WeekGiftRankBaseBean?) {
                    // An answer for a tab that is no longer selected is dropped, so a slow reply
                    // for gift A cannot overwrite the list after the user switches to gift B.
                    if (!isAdded || response == null || !tab.isSelected) return
                    adapter.setList(response.list)
                    val user = response.user
                    // A missing user, an empty rank or a rank of "0" means the anchor is not
                    // ranked; otherwise the line shows rank, count and distance, with "0" for a
                    // missing count or distance.
                    view.findViewById<TextView>(R.id.gift_list_mine)!!.text =
                        if (user == null || user.rank.isNullOrEmpty() || user.rank == "0") getString(R.string.week_star_mine_none)
                        else getString(R.string.week_star_mine, user.rank, user.nums ?: "0", user.distance ?: "0")
                }
            })
    }

    private fun <T> request(type: Class<T>, path: String, params: Map<String, String>, listener: Listener<T>) {
        // The path is appended to the living host, and each parameter is added as a GET parameter.
        val request = ModelRequest<T>(0, "https://${HttpConstant.HOST_LIVING}$path", listener)
        request.setClass(type)
        params.forEach { (k, v) -> request.addGetParameter(k, v) }
        HttpClient.addRequest(request)
    }

    private abstract class Listener<T> : ModelRequestListener<T> {
        /**
         * Subclasses override only onResponse; the async callback and failures are ignored.
         */
        override fun onAsyncResponse(response: T?) {}
        override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, response: T?) {}
    }

    /** The anchors who got the most of one star gift this week. */
    class WeekGiftRankAdapter : BaseQuickAdapter<WeekGiftRankBean, BaseViewHolder>(com.netease.biz_live.R.layout.mine_fans_list_item) {
        override fun convert(holder: BaseViewHolder, item: WeekGiftRankBean) {
            IconView.setHeadImages(holder.getView(com.netease.biz_live.R.id.head), item.avatar ?: "")
            holder.setText(com.netease.biz_live.R.id.tvName, item.nickname)
            holder.setText(com.netease.biz_live.R.id.tvIntroduction, context.getString(R.string.week_star_count, item.nums ?: "0"))
            // The rank number is the row's position plus one, so the first row shows 1.
            holder.setText(com.netease.biz_live.R.id.number, (holder.adapterPosition + 1).toString())
        }
    }
}
