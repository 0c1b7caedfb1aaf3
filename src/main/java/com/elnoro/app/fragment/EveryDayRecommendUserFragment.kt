/*
 * Shows the daily recommended users in a three-column grid and lets the user greet them in one
 * request. Once the fragment is resumed, the view model loads the list. Each non-empty emission
 * replaces the adapter's items and adds every user's uid to the adapter's selected ids. The button
 * joins those ids into one comma-separated string for the greeting call. When sayHiLoading emits
 * true, the listener's onDismiss runs, and the close view runs it too.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elnoro.app.adapter.EveryDayRecUserAdapter
import com.elnoro.baselibrary.databinding.FragmentEverydayRecommendUserBinding
import com.elnoro.baselibrary.dialog.DialogHelper
import com.elnoro.chat.entity.entity.DayRecommendUser
import com.elnoro.staggered.subseribe.EveryDayRecommendUserModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EveryDayRecommendUserFragment(listener: Listener? = null) : Fragment() {

    /** The caller's listener; a page the system re-created closes the dialog holding it. */
    val listener: Listener = listener ?: object : Listener {
        // Used only when no listener was passed in; it closes the parent only if that parent is a
        // DialogHelper, and otherwise does nothing.
        override fun onDismiss() {
            (parentFragment as? DialogHelper)?.dismiss()
        }
    }

    lateinit var binding: FragmentEverydayRecommendUserBinding

    private val viewModel by viewModels<EveryDayRecommendUserModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEverydayRecommendUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            recyclerView.layoutManager = GridLayoutManager(view.context, 3)
            val recUserAdapter = EveryDayRecUserAdapter()
            recyclerView.adapter = recUserAdapter
            recyclerView.addItemDecoration(GridItemDecoration())

            // Loading and collecting run in separate coroutines, because collect suspends for as
            // long as the flow keeps emitting and would hold up any code after it.
            lifecycleScope.launchWhenResumed {
                viewModel.getDayRecommendUsers()
            }

            lifecycleScope.launchWhenResumed {
                viewModel.dayRecommendUsers.collect {
                    if (it.isNotEmpty()) {
                        recUserAdapter.setNewInstance(it as MutableList<DayRecommendUser>)
                        // Every loaded user's uid is added, so all of them are selected before the
                        // user changes anything.
                        for (user in it) {
                            recUserAdapter.selectedUserIds.add(user.uid)
                        }
                        recUserAdapter.notifyDataSetChanged()
                    }
                }
            }

            lifecycleScope.launchWhenResumed {
                viewModel.sayHiLoading.collect {
                    if (it) {
                        listener.onDismiss()
                    }
                }
            }

            button.setOnClickListener {
                // Joins the selected user ids and greets them all at once
                val strSb = StringBuffer()
                // For uids 12 and 34 this builds "12,34"; an empty selection gives an empty
                // string.
                recUserAdapter.selectedUserIds.joinTo(strSb, ",")
                lifecycleScope.launch {
                    viewModel.recommendUsersSayHi(strSb.toString())
                }
            }
            closeView.setOnClickListener {
                listener.onDismiss()
            }
        }

    }

    interface Listener {
        fun onDismiss()
    }

    companion object
}
