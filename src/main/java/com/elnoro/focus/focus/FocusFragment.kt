package com.elnoro.focus.focus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.topic.model.category.Feeds
import com.elnoro.R
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.focus.FocusSubFragAction
import com.elnoro.staggered.feed.FeedAdapter
import com.elnoro.staggered.feed.mapToFeedItems

/**
 * One page of the follow tab: the live rooms of the followed anchors (type "1") or of the
 * followed rooms (type "2"), in two columns; a tapped room opens as a home feed room does.
 */
class FocusFragment : Fragment(), FocusSubFragAction {

    companion object {
        const val KEY_TYPE = "type"
    }

    private val adapter = FeedAdapter("follow")
    private var empty: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        empty = view.findViewById<TextView>(R.id.feed_empty)!!.apply { setText(R.string.main_focus_empty) }
        view.findViewById<RecyclerView>(R.id.feed_list)!!.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@FocusFragment.adapter
        }
        // A follow made elsewhere (search, rooms) shows at once.
        eventBus("EVENT_KEY_FOLLOW").observe(viewLifecycleOwner) { refresh() }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** Loads the first page of the list anew; a failed load leaves the list shown. */
    override fun refresh() {
        val type = arguments?.getString(KEY_TYPE) ?: "1"
        FocusLiveListService.run(FocusLiveListParams("", type)) { result ->
            result.either({}, { entity ->
                activity?.runOnUiThread {
                    if (view == null) return@runOnUiThread
                    val items = listOf(Feeds().apply { feeds = entity.list.orEmpty().toMutableList() }).mapToFeedItems()
                    adapter.submit(items)
                    empty?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                }
                Unit
            })
        }
    }
}
