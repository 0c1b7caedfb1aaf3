package com.elnoro.app.room.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elnoro.chat.databinding.FragmentLiveMainBinding

/**
 * The anchor's live screen. Child screens (the gift shows) line up above its room chat area,
 * reached through [viewBinding] while its view exists.
 */
class LiveMainFragment : Fragment() {

    private var binding: FragmentLiveMainBinding? = null

    fun viewBinding(): FragmentLiveMainBinding? = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = FragmentLiveMainBinding.inflate(inflater, container, false)
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
