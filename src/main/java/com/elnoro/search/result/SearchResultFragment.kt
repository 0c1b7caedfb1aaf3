/*
 * Runs one keyword search and lists the results. onViewCreated wires the RecyclerView and starts
 * the request. The network callbacks build rows with SealedSearchResultData.from and pass them to
 * show, which moves to the UI thread. ResultAdapter holds the current rows, and every click
 * handler reads that list back. A user tap looks for a room with the user's liveId, a room tap
 * passes all rooms with the tapped one's index, and a follow rewrites the matching rows.
 */
package com.elnoro.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.bean.feed.FocusData
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonRequest
import com.bralefen.network.Request.JsonRequestListener
import com.elnoro.R
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.user.UserServiceCreator
import com.elnoro.search.result.bean.SearchKeywordResultBean
import com.elnoro.staggered.feed.HomeInjectHelper
import com.elnoro.user.UserMaterialFragment
import com.engine.utils.JSONUtils
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The results of one search (the "keyword" argument): the users and the live rooms found. A
 * user can be followed from here; a room, or a user whose room is among the results, opens as a
 * home feed room does; another user opens their page.
 */
class SearchResultFragment : Fragment(), SealedResultViewHolder.Listener {

    companion object {
        const val KEY_KEYWORD = "keyword"
    }

    /**
     * A field of the fragment rather than of the view, so it lasts through view recreation while
     * the RecyclerView is rebuilt around it.
     */
    private val adapter = ResultAdapter(this)
    private var empty: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The feed page layout is reused here, and its empty text is swapped for the search
        // wording.
        empty = view.findViewById<TextView>(R.id.feed_empty)!!.apply { setText(R.string.main_search_empty) }
        view.findViewById<RecyclerView>(R.id.feed_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchResultFragment.adapter
        }
        // With no keyword argument the request is still sent, with an empty keyword.
        search(arguments?.getString(KEY_KEYWORD).orEmpty())
    }

    private fun search(keyword: String) {
        val request = JsonRequest(HttpRequest.GET, HttpConstant.LIVE.SearchKeyword, object : JsonRequestListener {
            override fun onResponse(response: JSONObject) {
                val data = response.optJSONObject("data")
                val bean = SearchKeywordResultBean().apply {
                    // A missing "user" object leaves user null, which from treats as no users.
                    user = data?.optJSONObject("user")?.let { JSONUtils.fromJson(SearchKeywordResultBean.UserBean::class.java, it.toString()) }
                    feed = FocusData.parseFeeds(data?.optJSONArray("feed"))
                }
                show(SealedSearchResultData.from(bean))
            }

            override fun onFailure(error: HttpError?, errno: Int, msg: String?, jsonError: JSONObject?) {
                // A failed request shows the empty message, just as an answer with no results
                // does.
                show(emptyList())
            }
        })
        request.addGetParameter("keyword", keyword)
        HttpClient.addRequest(request)
    }

    private fun show(list: List<SealedSearchResultData>) {
        // runOnUiThread puts the adapter update on the main thread, whichever thread the callback
        // came from; with no activity attached, the result is dropped.
        activity?.runOnUiThread {
            // The view may be gone by the time the response arrives; in that case neither the
            // adapter nor the empty text is touched.
            if (view == null) return@runOnUiThread
            adapter.submit(list)
            empty?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onUserItemClick(view: View, item: SealedSearchResultData.SearchResultDataItem) {
        // A user opens their room when a listed room's relateId equals their liveId. An empty
        // liveId never matches, so such a user opens their page instead.
        val room = adapter.items.filterIsInstance<SealedSearchResultData.SearchResultProomItem>()
            .firstOrNull { item.liveId.isNotEmpty() && it.room.relateId == item.liveId }
        if (room != null) onProomItemClick(view, room) else UserMaterialFragment.start(view.context, item.uid)
    }

    /** Follows the user; once the server agrees the row shows followed and the follow event goes out. */
    override fun onFollowClick(view: View, item: SealedSearchResultData.SearchResultDataItem) {
        // Launched in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // On success, every row with that uid is copied with isFollowed set and the whole list
            // is resubmitted, so the button redraws as followed and disabled.
            launchService({ UserServiceCreator.service.addFollow(item.uid, item.liveId, "search") }, onSuccess = {
                adapter.submit(adapter.items.map { if (it is SealedSearchResultData.SearchResultDataItem && it.uid == item.uid) it.copy(isFollowed = true) else it })
                eventBus("EVENT_KEY_FOLLOW").post(FollowUtils.Follow(item.uid, true))
            })
        }
    }

    override fun onProomItemClick(view: View, item: SealedSearchResultData.SearchResultProomItem) {
        // indexOf uses data class equality, so it finds the first room equal to the tapped one.
        val rooms = adapter.items.filterIsInstance<SealedSearchResultData.SearchResultProomItem>().map { it.room }.toMutableList()
        HomeInjectHelper.feedInterface?.onAnchorClick(view.context, rooms, rooms.indexOf(item.room), "search")
    }

    private class ResultAdapter(private val listener: SealedResultViewHolder.Listener) :
        RecyclerView.Adapter<SealedResultViewHolder>() {
        var items: List<SealedSearchResultData> = emptyList()
            private set

        /**
         * The list is replaced and every row redrawn; no diff is computed.
         */
        fun submit(list: List<SealedSearchResultData>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * 0 marks a user row and 1 a room; onCreateViewHolder relies on the same mapping.
         */
        override fun getItemViewType(position: Int) = if (items[position] is SealedSearchResultData.SearchResultDataItem) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SealedResultViewHolder =
            if (viewType == 0) SealedResultViewHolder.SearchResultUserViewHolder.create(parent, listener)
            else SealedResultViewHolder.SearchResultProomViewHolder.create(parent, listener)

        /**
         * The casts hold because each holder's type came from this position's row class.
         */
        override fun onBindViewHolder(holder: SealedResultViewHolder, position: Int) {
            when (holder) {
                is SealedResultViewHolder.SearchResultUserViewHolder -> holder.bind(items[position] as SealedSearchResultData.SearchResultDataItem)
                is SealedResultViewHolder.SearchResultProomViewHolder -> holder.bind(items[position] as SealedSearchResultData.SearchResultProomItem)
            }
        }
    }
}
