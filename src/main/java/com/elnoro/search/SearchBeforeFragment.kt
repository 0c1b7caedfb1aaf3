/*
 * Handles the search screen. A keyword, typed or tapped, is trimmed and moved to the front of the
 * shared recent list. It is then written back into the input and handed to a SearchResultFragment
 * placed in result_container. The recent list sits in a companion object, so it outlasts any one
 * fragment instance. showRecent builds its rows only once, when initView sets up the view, so a
 * search made here hides the rows rather than redrawing them.
 */
package com.elnoro.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.elnoro.R
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.databinding.FragmentSearchBinding
import com.elnoro.search.result.SearchResultFragment

/**
 * The search page: a keyword typed (or a recent one tapped) opens its results below the bar and
 * goes first in the recent searches, which last while the app runs.
 */
class SearchBeforeFragment : BaseFragment<EmptyModel, FragmentSearchBinding>() {

    companion object {
        /**
         * Held in the companion, so every instance of the fragment reads and writes this same
         * list.
         */
        val recentSearchManager = RecentSearchManager()
    }

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        configureClickListeners()
        showRecent()
    }

    private fun configureClickListeners() {
        binding?.run {
            searchBack.setOnClickListener { pop() }
            searchButton.setOnClickListener { search(searchInput.text.toString()) }
            searchClear.setOnClickListener { searchInput.setText("") }
            // The listener returns true only for the search action, which marks that event as
            // consumed; other IME actions go on to the default handling.
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(searchInput.text.toString()) }
            }
        }
    }

    /** A blank keyword does nothing. */
    fun search(keyword: String) {
        val word = keyword.trim()
        if (word.isEmpty()) return
        // Removing before inserting keeps each word once: searching "a", then "b", then "a" gives
        // [a], then [b, a], then [a, b].
        recentSearchManager.recentSearches.remove(word)
        recentSearchManager.recentSearches.add(0, word)
        binding?.run {
            // The input is rewritten only when it differs, as when a recent row was tapped or
            // spaces were trimmed, so plain typing is left alone.
            if (searchInput.text.toString() != word) searchInput.setText(word)
            recentTitle.visibility = View.GONE
            recentList.visibility = View.GONE
        }
        // replace drops any earlier result page, so only the latest keyword's results stay below
        // the bar; commitAllowingStateLoss lets the commit run even after the state was saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.result_container, SearchResultFragment().apply {
                arguments = Bundle().apply { putString(SearchResultFragment.KEY_KEYWORD, word) }
            })
            .commitAllowingStateLoss()
    }

    private fun showRecent() {
        val binding = binding ?: return
        binding.recentList.removeAllViews()
        recentSearchManager.recentSearches.forEach { word ->
            binding.recentList.addView(TextView(requireContext()).apply {
                text = word
                setPadding(0, 12, 0, 12)
                // Each row captures its own word, and a tap goes through the same search path as
                // the button.
                setOnClickListener { search(word) }
            })
        }
        binding.recentTitle.visibility = if (recentSearchManager.recentSearches.isEmpty()) View.GONE else View.VISIBLE
    }
}
