/*
 * Subclasses choose which service fills this host list. The fragment inflates its binding, then
 * builds the adapter once the view exists and loads at once, and again on each loading-view tap.
 * The room id sent with each request comes from the view model shared with the parent fragment. A
 * result that arrives after the view is gone is dropped. A failure shows a toast and marks the
 * adapter failed; a success replaces the data and shows the empty view when nothing came back.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.FragmentPkAnchorListBinding
import com.elnoro.chat.room.live.main.bottom.pk.invite.PkAnchorAdapter

/**
 * A PK panel tab: the hosts [service] lists for the panel's room, each with an invite button that
 * tells the nearest [PkInviteListener] among the parent fragments or the activity.
 */
abstract class PkAnchorListFragment(private val service: PkAnchorListService) : Fragment(), AdapterLoadingView.Listener {

    /**
     * Scoped to the parent fragment, so sibling tabs under the same parent share one instance and
     * read the same liveId.
     */
    private val inviteViewModel by viewModels<PkInviteViewModel>({ requireParentFragment() })

    /**
     * Walks up the parent fragments to the first PkInviteListener and falls back to the activity,
     * or null if neither is one; lazy, so it is first read in onViewCreated, once the fragment is
     * attached.
     */
    private val listener by lazy {
        var parent = parentFragment
        while (parent != null && parent !is PkInviteListener) {
            parent = parent.parentFragment
        }
        parent as? PkInviteListener ?: activity as? PkInviteListener
    }

    lateinit var binding: FragmentPkAnchorListBinding
    lateinit var adapter: PkAnchorAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPkAnchorListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PkAnchorAdapter(listener, this, requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        load()
    }

    override fun onLoadingViewClick() {
        load()
    }

    private fun load() {
        service.run(PkAnchorListParams(inviteViewModel.liveId)) { result ->
            if (view == null) return@run
            result.either({
                (it.failureMsg ?: "加载失败，请稍候再试").toast()
                adapter.setLoadFailed()
            }, {
                adapter.updateData(it.list, true, false)
                // Checked after updateData, so it reflects the list just loaded; an empty result
                // shows the empty view.
                binding.emptyView.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
            })
        }
    }
}
