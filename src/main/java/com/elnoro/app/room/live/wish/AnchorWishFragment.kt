/*
 * Shows a live-room anchor's wish panel and sends its taps to AnchorWishViewModel. onCreate gives
 * the view model the anchor from the fragment arguments and asks it for the wish status.
 * onViewCreated wires the buttons, then collects two view-model flows while the view is resumed.
 * vState decides which of the start button, the down view or the up view is shown, and a null
 * state hides the whole fragment view. For status 4 or 3 in a Wishing state a result dialog opens,
 * the collector waits, then the state is cleared; vResult only surfaces message failures as
 * toasts.
 */
package com.elnoro.app.room.live.wish

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentAnchorWishBinding
import com.meltalio.roomwish.WishSyncBean
import com.meltalio.roomwish.databinding.DialogWishCompleteBinding
import com.elnoro.app.im.ui.DismissClickListener
import com.elnoro.baselibrary.utils.loadImage
import com.meltalio.roomwish.bindWishDown
import com.meltalio.roomwish.bindWishUp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.parcelize.Parcelize

class AnchorWishFragment : Fragment() {

    lateinit var binding: FragmentAnchorWishBinding
    val viewModel: AnchorWishViewModel by viewModels()

    // Nearest parent fragment implementing Listener, otherwise the activity if it does
    private val listener: Listener? by lazy {
        // The walk starts at the direct parent and climbs until it finds a Listener or runs out of
        // parents, so the closest implementing ancestor wins over the activity; being lazy, it is
        // resolved on first use in onViewCreated.
        var f = this.parentFragment
        while (f != null && f !is Listener) {
            f = f.parentFragment
        }
        (f as? Listener) ?: (activity as? Listener)
    }

    private val args: AnchorWishArgs by lazy {
        // If the arguments bundle is missing, requireArguments throws; if no AnchorWishArgs is
        // stored under "key_args", the !! throws. Either happens on first access, in onCreate.
        requireArguments().getParcelable<AnchorWishArgs>("key_args")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fetchWishStatus takes no argument, so the anchor must be on the view model before it is
        // called.
        viewModel.anchor = args.anchor
        viewModel.fetchWishStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAnchorWishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Stays null, and the call is skipped, when neither an ancestor fragment nor the
            // activity implements Listener.
            listener?.onWishPageReady()
            binding.wishStart.setOnClickListener {
                viewModel.initiateWish(args.anchor)
            }
            // Tapping either wish view's root sends action 1 for this anchor; only the
            // reservationNo control inside the up view sends 2.
            binding.viewWishDown.root.setOnClickListener {
                viewModel.handleWish(args.anchor, 1)
            }
            binding.viewWishUp.root.setOnClickListener {
                viewModel.handleWish(args.anchor, 1)
            }
            binding.viewWishUp.reservationNo.setOnClickListener {
                viewModel.handleWish(args.anchor, 2)
            }
        }
        viewLifecycleOwner.lifecycleScope.run {
            // The block is suspended while the view lifecycle is below RESUMED and cancelled when
            // the view is destroyed, so no UI is touched after onDestroyView.
            launchWhenResumed {
                viewModel.vState.collect { state ->
                    if (state == null) {
                        // A null state hides the fragment's root view itself, not just its
                        // children.
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                        when (state) {
                            is AnchorWishState.WishNotStarted -> {
                                binding.wishStart.visibility = View.VISIBLE
                                binding.viewWishDown.root.visibility = View.GONE
                                binding.viewWishUp.root.visibility = View.GONE
                                binding.anchorState.text = "许下心愿"
                            }

                            is AnchorWishState.Wishing -> {
                                binding.wishStart.visibility = View.GONE
                                if (state.isUp) {
                                    binding.viewWishDown.root.visibility = View.GONE
                                    binding.viewWishUp.root.visibility = View.VISIBLE
                                    bindWishUp(binding.viewWishUp, state.bean, true)
                                } else {
                                    binding.viewWishDown.root.visibility = View.VISIBLE
                                    binding.viewWishUp.root.visibility = View.GONE
                                    bindWishDown(binding.viewWishDown, state.bean)
                                }
                                // The delay runs inside the collector, so no newer state is drawn
                                // while it waits: status 4 holds for 5000 ms and status 3 for 1000
                                // ms, then clearState is called. Any other status only redraws the
                                // wish view.
                                when (state.bean.status) {
                                    4 -> {
                                        showWishDialog(state.bean)
                                        delay(5000)
                                        viewModel.clearState()
                                    }

                                    3 -> {
                                        showWishDialog(state.bean)
                                        delay(1000)
                                        viewModel.clearState()
                                    }
                                }
                            }

                            is AnchorWishState.NoWishLeft -> {
                                binding.wishStart.visibility = View.VISIBLE
                                binding.viewWishDown.root.visibility = View.GONE
                                binding.viewWishUp.root.visibility = View.GONE
                                binding.anchorState.text = "今日心愿 已用完"
                            }

                            else -> {}
                        }
                    }
                }
            }
            launchWhenResumed {
                // Only a Failure.MsgFailure with a non-null msg produces a toast; every other
                // emitted value is ignored.
                viewModel.vResult.collect {
                    (it as? Failure.MsgFailure)?.msg?.let { msg ->
                        toast(msg)
                    }
                }
            }
        }
    }

    private fun showWishDialog(bean: WishSyncBean) {
        val dialog = CustomDialog.create(
            requireActivity() as AppCompatActivity, R.layout.layout_dialog_single
        ) { dialog, view ->
            val dialogBinding = DialogWishCompleteBinding.bind(view)
            dialogBinding.btnClose.setOnClickListener(DismissClickListener(dialog, 2))
            dialogBinding.ivGift.loadImage(requireContext(), bean.icon ?: "")
            // Only statuses 4 and 3 fill in the title and content, and the state collector only
            // opens this dialog for those two statuses.
            when (bean.status) {
                4 -> {
                    dialogBinding.tvTitle.text = "恭喜，心愿达成"
                    dialogBinding.tvContent.text = "${bean.wish_count}${bean.wish_count_win}"
                }
                3 -> {
                    dialogBinding.tvTitle.text = "零点已到，本次许愿未达成"
                    dialogBinding.tvContent.text = "未能获得平台奖励"
                }
            }
        }
        dialog.setAlign(CustomDialog.ALIGN.DEFAULT)
        dialog.show()
    }

    /**
     * onWishPageReady fires each time the fragment's view is created, before the click listeners
     * are set.
     */
    interface Listener {
        fun onWishPageReady()
        fun onWishDismissed()
    }

    companion object {
        @Parcelize
        data class AnchorWishArgs(val anchor: String) : Parcelable
    }
}
