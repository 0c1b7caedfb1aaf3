package com.meltalio.roomwish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.meltalio.roomwish.databinding.FragmentWishBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A viewer's card of the anchor's wish in a live room, shown while the anchor is wishing: folded it
 * shows the gift and how many came; a tap unfolds it for a while with the wish button, which hands
 * the wish to the room (its [Listener]).
 */
class WishFragment : Fragment() {

    /** What the card asks of the room it is in: a parent fragment or the activity. */
    interface Listener {
        fun getAnchorId(): String

        fun onWishClick(wish: WishSyncBean?)
    }

    lateinit var binding: FragmentWishBinding

    /** The wish shown; null when the anchor has none. */
    var wishBean: WishSyncBean? = null

    /** Folds the unfolded card when its time is up. */
    var timerJob: Job? = null

    fun findListener(): Listener? {
        var f = parentFragment
        while (f != null && f !is Listener) {
            f = f.parentFragment
        }
        return (f as? Listener) ?: (activity as? Listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutCollapsed.root.setOnClickListener(WishFragmentClickListener(this, 0))
        binding.layoutExpanded.root.setOnClickListener(WishFragmentClickListener(this, 1))
        update(wishBean)
    }

    /** Shows [wish] while the anchor is wishing; otherwise the card is hidden. */
    fun update(wish: WishSyncBean?) {
        wishBean = wish
        if (view == null) return
        if (wish?.status != WishSyncBean.WISHING_STATUS) {
            stopTimer()
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        bindWishDown(binding.layoutCollapsed, wish)
        bindWishExpanded(binding.layoutExpanded, wish)
    }

    /** The unfolded card folds back by itself after [UNFOLDED_MS]. */
    fun startTimer() {
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(UNFOLDED_MS)
            stopTimer()
        }
    }

    /** Folds the card now. */
    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
        binding.layoutExpanded.root.visibility = View.GONE
        binding.layoutCollapsed.root.visibility = View.VISIBLE
    }

    /** A tap on the unfolded card folds it. */
    fun onCollapsedClick() {
        stopTimer()
    }

    companion object {
        const val UNFOLDED_MS = 5000L
    }
}
