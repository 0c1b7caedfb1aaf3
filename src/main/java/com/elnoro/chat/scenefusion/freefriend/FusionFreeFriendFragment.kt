/*
 * Shows a card offering a free chat partner, built from a FreeFriendInfo passed in the fragment
 * arguments. onCreate puts that argument into the view model's freeFriendState. onViewCreated
 * wires the buttons, then collects freeFriendFlow while resumed and binds each emission into the
 * title, avatar, gender icon, badge, label rows and photo slots. The claim button asks the view
 * model for the friend by uid; on success it logs an event, opens a one-to-one session and closes
 * the dialog. The other controls only close it, which works through the parent fragment.
 */
package com.elnoro.chat.scenefusion.freefriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.bralefen.resources.utils.Resource
import com.elnoro.app.im.SessionHelper
import com.elnoro.baselibrary.dialog.DialogHelper
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.loadResizedImage
import com.elnoro.baselibrary.utils.toMediumImageUrl
import com.elnoro.baselibrary.utils.toSmallImageUrl
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.DialogFusionFreeFriendBinding
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FusionFreeFriendFragment : Fragment() {

    companion object {
        private const val KEY_FRIEND_INFO: String = "key_friend_info"
    }

    /**
     * Read lazily on first use. requireArguments throws if the fragment has no arguments, and a
     * missing key gives null.
     */
    private val friendInfo by lazy { requireArguments().getParcelable<FreeFriendInfo>(KEY_FRIEND_INFO) }

    val viewModel by viewModels<FusionFreeFriendViewModel>()

    lateinit var binding: DialogFusionFreeFriendBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, so the state is set from the arguments
        // each time.
        viewModel.freeFriendState.value = friendInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFusionFreeFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 发起私聊
        var getJob: Job? = null
        binding.claimButton.setOnClickListener {
            if (getJob?.isActive != true) {
                // Launched in the view's lifecycle scope, so the claim is cancelled when the view
                // is destroyed.
                getJob = viewLifecycleOwner.lifecycleScope.launch {
                    val friendUid = viewModel.freeFriendState.value?.uid
                    // Without a uid nothing is logged or requested.
                    if (friendUid == null) {
                        return@launch
                    }

                    LdElnoro.logEvent(it.context, "girlfriend_pop_ok_ck", mapOf("btn" to "领取", "other_uid" to friendUid))

                    // Suspends until the view model reports whether the claim worked.
                    val isSuccess = viewModel.getFriend(friendUid)
                    if (isSuccess) {
                        LdElnoro.logEvent(it.context, "boyfriend_msg_sc", mapOf("other_uid" to friendUid))
                        SessionHelper.startP2PSession(it.context, friendUid)
                        // Closed only after the session has been started.
                        dismissParentDialog()
                    } else {
                        "领取失败，请稍后重试".toast()
                    }
                }
            }
        }
        binding.dimmedArea.setOnClickListener { dismissParentDialog() }
        binding.closeIcon.setOnClickListener { dismissParentDialog() }
        binding.laterButton.setOnClickListener { dismissParentDialog() }

        // Collection pauses whenever the fragment is not resumed and continues once it resumes.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.freeFriendFlow
                .collect {
                    binding.title.text = it.title
                    binding.subtitle.text = it.subtitle

                    binding.avatar.loadImage(requireContext(), it.avatar.toMediumImageUrl())
                    binding.name.text = it.name
                    binding.genderIcon.isVisible = true
                    when (it.gender) {
                        "M" -> binding.genderIcon.setImageResource(R.drawable.ic_male)
                        "F" -> binding.genderIcon.setImageResource(R.drawable.ic_female)
                        else -> binding.genderIcon.isVisible = false
                    }
                    // Hidden first so a badge from an earlier emission is not left showing when
                    // authRes is 0, which is treated as no badge.
                    binding.realPersonBadge.isGone = true
                    if (it.authRes != 0) {
                        binding.realPersonBadge.isVisible = true
                        binding.realPersonBadge.setImageResource(it.authRes)
                    }

                    binding.profileLine.text = it.infoDesc
                    val layoutInflater = LayoutInflater.from(requireContext())
                    // Cleared before filling, so a new emission replaces the labels instead of
                    // adding to them.
                    binding.sharedLabels.removeAllViews()
                    if (it.commonLabel.isEmpty()) {
                        binding.sharedLabelsHeading.isVisible = true
                    } else {
                        binding.sharedLabelsHeading.isGone = true
                        // Shows at most three labels; with five labels only the first three
                        // appear.
                        it.commonLabel.take(3).forEach { label ->
                            binding.sharedLabels.addView(createLabelView(label, binding.sharedLabels, layoutInflater))
                        }
                    }
                    binding.moreLabels.removeAllViews()
                    if (it.moreLabel.isEmpty()) {
                        binding.moreLabelsHeading.isVisible = true
                    } else {
                        binding.moreLabelsHeading.isGone = true
                        it.moreLabel.take(3).forEach { label ->
                            binding.moreLabels.addView(createLabelView(label, binding.moreLabels, layoutInflater))
                        }
                    }

                    binding.photoSlots.run {
                        val picWall = it.picWall
                        val picCount = picWall.size
                        val radius = Resource.getDp(6)
                        (0 until childCount).forEach { i ->
                            val imageView = getChildAt(i)
                            imageView.isGone = true
                            if (picCount > i) {
                                val url = picWall[i]
                                (imageView as? ImageView)?.apply {
                                    loadResizedImage(context, url.toSmallImageUrl(), radius)
                                    isVisible = true
                                }
                            }
                        }
                    }
                }
        }
    }

    fun dismissParentDialog() {
        // If the parent fragment is not a DialogHelper, the call does nothing and the card stays
        // open.
        val dialogHelper = parentFragment as? DialogHelper
        dialogHelper?.dismiss()
    }

    fun createLabelView(label: String, parent: ViewGroup, inflater: LayoutInflater): View {
        // Inflated with attachToRoot false so the caller adds it. The text is set only when the
        // layout root is a TextView.
        return inflater.inflate(R.layout.view_fusion_free_frined_label, parent, false).apply { (this as? TextView)?.text = label }
    }
}
