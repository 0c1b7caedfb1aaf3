package com.elnoro.app.room.audience.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elnoro.chat.databinding.FragmentAudienceDebugBinding

/** The viewer's room debug page; its toggle shows or hides the debug text's scroll view. */
class AudienceDebugFragment : Fragment() {
    lateinit var binding: FragmentAudienceDebugBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAudienceDebugBinding.inflate(inflater, container, false)
        return binding.root
    }
}
