package com.elnoro.app.room.audience.voice.teampk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.chat.databinding.DialogStartTeamPkBinding
import com.netease.biz_live.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class StartTeamPkDialog : DialogFragment() {

    val viewModel: StartTeamPkViewModel by viewModels()
    private lateinit var binding: DialogStartTeamPkBinding
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null arguments bundle throws here, while a missing key gives an empty prid.
        val prid = arguments?.getString(KEY_PRID, "")!!
        viewModel.roomId = prid
        viewModel.onCreate()
        setStyle(STYLE_NORMAL, R.style.TranDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogStartTeamPkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog to full width; assigning attributes back makes the window apply the
        // change.
        dialog?.window?.let {
            it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.attributes = this
            }
        }
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A position in this list is also the index into durationOptions.
        val textViews = listOf(binding.secondText, binding.thirdText, binding.fourthText)
        var optionCount = 0
        textViews.forEachIndexed { i, text ->
            text.setOnClickListener {
                if (i < optionCount) viewModel.onDurationSelected(i)
            }
        }
        // Taps outside the content dismiss the dialog; the clickable container keeps inner taps
        // from reaching root.
        binding.root.setOnClickListener { dismiss() }
        binding.container.isClickable = true
        binding.imageView.setOnClickListener { dismiss() }
        binding.firstText.setOnClickListener {
            // Further taps are ignored while a start request from this dialog is running.
            if (job?.isActive == true) return@setOnClickListener
            job = lifecycleScope.launch {
                startPk()
            }
        }
        // Collects only while resumed; text views beyond options.size keep their layout text.
        lifecycleScope.launchWhenResumed {
            viewModel.durationOptions.collect { options ->
                optionCount = options.size
                textViews.forEachIndexed { i, text ->
                    if (i >= options.size) return@forEachIndexed
                    val option = options[i]
                    text.text = option.text
                    text.isSelected = option.selected
                }
            }
        }
    }

    companion object {
        const val KEY_PRID = "key_prid"
    }
}
