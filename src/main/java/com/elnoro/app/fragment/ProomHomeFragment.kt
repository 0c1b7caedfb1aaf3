package com.elnoro.app.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bralefen.R
import com.elnoro.staggered.feed.FeedFragment
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * The home's Video tab: the feed page of the rooms ranked under the "key_home" argument's rankName.
 */
class ProomHomeFragment : Fragment() {

    companion object {
        @Parcelize
        data class ProomHomeFragmentArgs(val rankName: String) : Parcelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            val rankName = arguments?.getParcelable<ProomHomeFragmentArgs>("key_home")?.rankName.orEmpty()
            val feed = FeedFragment().apply {
                arguments = Bundle().apply { putParcelable("key_feed", FeedFragment.Companion.FeedFragmentArgs(0, rankName, rankName)) }
            }
            childFragmentManager.beginTransaction().add(R.id.container, feed).commitNowAllowingStateLoss()
        }
    }
}

/**
 * optString gives an empty string for missing keys. Icon and rank name are required, and source
 * name may be empty.
 */
fun parseRankIcon(json: JSONObject): HomeActionIcon? {
    val iconUrl = json.optString("icon")
    val rankName = json.optString("rank_name")
    val sourceName = json.optString("source_name")
    if (iconUrl.isNotEmpty() && rankName.isNotEmpty()) {
        return HomeActionIcon(iconUrl, rankName, sourceName)
    }
    return null
}
