/*
 * Shows a dialog for picking a pk duration and starting a team pk in the room whose id arrives in
 * the arguments. The view model gets that id in onCreate and exposes the duration options as a
 * flow, which the dialog draws into three text views and updates when one is tapped. Tapping the
 * first text runs startPk in the lifecycle scope, which sends the start request with the selected
 * duration. Success logs a statistics event, failure shows a toast, and the dialog is dismissed in
 * both cases.
 */
package com.elnoro.app.room.audience.voice.teampk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.databinding.DialogStartTeamPkBinding
import com.netease.biz_live.R
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class StartTeamPkDialog : DialogFragment() {

    val viewModel: StartTeamPkViewModel by viewModels()
    private lateinit var binding: DialogStartTeamPkBinding
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be set, or the !! throws; a missing key gives an empty id instead.
        val prid = arguments?.getString(KEY_PRID, "")!!
        viewModel.roomId = prid
        viewModel.onCreate()
        // Called here because the style must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TranDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogStartTeamPkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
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
        val textViews = listOf(binding.secondText, binding.thirdText, binding.fourthText)
        // Stays 0 until the first options arrive, so taps before then, or on views with no
        // matching option, are ignored.
        var optionCount = 0
        textViews.forEachIndexed { i, text ->
            text.setOnClickListener {
                if (i < optionCount) viewModel.onDurationSelected(i)
            }
        }
        binding.root.setOnClickListener { dismiss() }
        // Keeps taps inside the panel from reaching the root, which dismisses on click.
        binding.container.isClickable = true
        binding.imageView.setOnClickListener { dismiss() }
        binding.firstText.setOnClickListener {
            // Ignores repeated taps while a start request is still running.
            if (job?.isActive == true) return@setOnClickListener
            job = lifecycleScope.launch {
                startPk()
            }
        }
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

internal suspend fun StartTeamPkDialog.startPk() {
    val job = viewModel.job
    // A request that is still running is not started again
    val result: StartTeamPkResult? = if (job == null || !job.isActive) {
        // Stores the calling coroutine's Job in the view model, so later calls see that a request
        // is running.
        viewModel.job = coroutineContext[Job]
        val prid = viewModel.roomId
        val params = StartTeamPkParams(prid, viewModel.getSelectedDuration())
        suspendCancellableCoroutine<StartTeamPkResult?> { continuation ->
            StartTeamPkService.run(params) { either ->
                either.either({
                    // The isActive check skips resuming once the coroutine is cancelled or already
                    // resumed.
                    if (continuation.isActive) continuation.resume(null)
                }) {
                    if (continuation.isActive) continuation.resume(it)
                }
            }
        }
    } else {
        null
    }
    if (result == null) {
        ToastExt.show("开启pk失败，请稍后重试")
        dismiss()
    } else {
        // A selected duration of 300 gives 5 here.
        val mins = viewModel.getSelectedDuration() / 60
        val gameId = result.game_id
        val roomId = viewModel.roomId
        StatisticsUtils.onEvent(
            requireContext(), "audroom_vs_begin_sc",
            mapOf("audroom_vs_begin_sc___time" to mins, "audroom_vs_begin_sc___vsid" to gameId,
                "audroom_vs_begin_sc___roomid" to roomId)
        )
        dismiss()
    }
}
