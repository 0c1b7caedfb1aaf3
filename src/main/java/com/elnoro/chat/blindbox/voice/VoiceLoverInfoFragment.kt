/*
 * Shows one voice-chat companion's profile card in a dialog that fills the screen and sits at the
 * bottom. From the card the user can pick one of up to three labels, play the audio sign, open the
 * profile or confirm the choice. All state sits in the view model's selectedUserState, which
 * onCreate seeds from the arguments. Click handlers write changed copies of that state, and one
 * collector redraws the whole card on each non-null value. Confirm passes the current state to the
 * nearest Listener, then dismisses.
 */
package com.elnoro.chat.blindbox.voice

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.toMediumImageUrl
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxInterface
import com.elnoro.chat.blindbox.databinding.BbVoiceLoverInfoFragmentBinding
import com.elnoro.chat.blindbox.voice.info.SelectableVoiceLoverUser
import com.elnoro.chat.blindbox.voice.info.VoiceLoverInfoViewModel
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.entity.common.GenderEnum
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

class VoiceLoverInfoFragment : DialogFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the same instance outlives configuration
     * changes. onCreate still re-seeds its state each time.
     */
    private val viewModel: VoiceLoverInfoViewModel by viewModels()
    private val blindBox: BlindBoxInterface = BlindBoxApp.instance.blindBoxInterface
    /**
     * Records the show event in onCreate and the close event from the close button.
     */
    private val statistics: StatisticInterface = BlindBoxApp.instance.statistic

    /**
     * Receives the confirmed user together with the label index that was selected at that moment.
     */
    interface Listener {
        fun onVoiceLoverSelected(user: SelectableVoiceLoverUser)
    }

    // Nearest parent fragment implementing Listener, else the host activity if it does
    private val listener: Listener? by lazy {
        // Resolved lazily on the first confirm tap, when the fragment is attached. If no ancestor
        // fragment and no activity implements Listener, the result is null and confirm only
        // dismisses.
        var target: Fragment? = parentFragment
        while (target != null && target !is Listener) {
            target = target.parentFragment
        }
        (target ?: activity) as? Listener
    }
    /**
     * Set in onCreateView. Touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BbVoiceLoverInfoFragmentBinding

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog)
        // requireArguments() throws if the fragment has no arguments, and !! throws if
        // "key_voice_lover" is absent. A missing index defaults to 0, which highlights the first
        // tag. Because onCreate also runs on recreation, the selection resets to the argument
        // index each time.
        viewModel.selectedUserState.value = SelectableVoiceLoverUser(
            requireArguments().getParcelable("key_voice_lover")!!,
            requireArguments().getInt("key_select_index", 0)
        )
        // Fires once per onCreate, so a recreated dialog counts as another show.
        statistics.track(requireContext(), "peiban_typepop_sw")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BbVoiceLoverInfoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts, making the window full-size with its content pinned to
        // the bottom.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // The attributes object is edited and then assigned back below so that the zero dimAmount
        // takes effect.
        val params = dialog?.window?.attributes
        params?.dimAmount = 0f//去背景遮盖
        dialog?.window?.setWindowAnimations(R.style.dialogNoAnim)//取消对话框的进出动画
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tag writes a copy with only selectLabel changed. The collector then moves the
        // isSelected highlight. While the state is null the copy is null too, and filterNotNull
        // ignores it.
        binding.firstTag.setOnClickListener {
            viewModel.selectedUserState.value = viewModel.selectedUserState.value?.copy(
                selectLabel = 0,
            )
        }
        binding.secondTag.setOnClickListener {
            viewModel.selectedUserState.value = viewModel.selectedUserState.value?.copy(
                selectLabel = 1
            )
        }
        binding.thirdTag.setOnClickListener {
            viewModel.selectedUserState.value = viewModel.selectedUserState.value?.copy(
                selectLabel = 2
            )
        }
        // Does nothing while the state is null.
        binding.voiceSignPlayer.playButton.setOnClickListener {
            viewModel.selectedUserState.value?.let {
                if (!it.voiceLoverUser.audioPlaying) {
                    viewModel.toggleAudio(true)
                } else {
                    viewModel.toggleAudio(true)
                }
            }
        }
        // The listener is called before dismissal, so it sees the label selected at tap time. The
        // !! throws if the state is null.
        binding.confirm.setOnClickListener {
            listener?.onVoiceLoverSelected(viewModel.selectedUserState.value!!)
            dialog?.dismiss()
        }
        // Close reports no selection to the listener. It only tracks the event and dismisses.
        binding.close.setOnClickListener {
            statistics.track(requireContext(), "peiban_typepop_close")
            dialog?.dismiss()
        }
        binding.avatar.setOnClickListener {
            withLogin(requireActivity()) {
                val args = Bundle()
                viewModel.selectedUserState.value?.let {
                    args.putString("uid", it.voiceLoverUser.uid)
                    startActivity(CompatRouter.finderInstance().getUserProfile(context, args))
                }
            }
            // Sits outside the withLogin block, so every avatar tap dismisses the dialog whatever
            // withLogin does with the block.
            dialog?.dismiss()
        }
        // Collection follows the view lifecycle and pauses while the view is not resumed. Each
        // emission redraws every view, so each branch must set every property it ever changes.
        viewLifecycleOwner.lifecycleScope.apply {
            launchWhenResumed {
                launchWhenResumed {
                    viewModel.selectedUserState.filterNotNull().collect {
                        // Only Male takes the male resources. Female and Unknown both fall to the
                        // female branch.
                        val men = it.voiceLoverUser.gender == GenderEnum.Male
                        val playing = it.voiceLoverUser.audioPlaying
                        if (men) {
                            binding.cardBackground.setBackgroundResource(R.drawable.bb_game_voice_user_male_bg)
                            binding.voiceSignPlayer.playLayout.setBackgroundResource(if (playing) R.drawable.bb_voice_lover_triangle_bg_male_plaing else R.drawable.bb_voice_lover_triangle_male_bg)
                            binding.voiceSignPlayer.playIcon.setImageResource(if (playing) R.drawable.bb_audition_gender_male else R.drawable.bb_audition_gender_male_dark)
                            binding.close.setBackgroundResource(R.drawable.bb_dialog_male_close_icon)
                            binding.callButtonBackground.setBackgroundResource(R.drawable.bb_voice_lover_info_call_male_bg)
                        } else {
                            binding.cardBackground.setBackgroundResource(R.drawable.bb_game_voice_user_female_bg)
                            binding.voiceSignPlayer.playLayout.setBackgroundResource(if (playing) R.drawable.bb_voice_lover_triangle_bg_female_plaing else R.drawable.bb_voice_lover_triangle_female_bg)
                            binding.voiceSignPlayer.playIcon.setImageResource(if (playing) R.drawable.bb_audition_gender_female else R.drawable.bb_audition_gender_female_dark)
                            binding.close.setBackgroundResource(R.drawable.bb_dialog_female_close_icon)
                            binding.callButtonBackground.setBackgroundResource(R.drawable.bb_voice_lover_info_call_female_bg)
                        }
                        if (it.voiceLoverUser.gender == GenderEnum.Unknown) {
                            // Nothing here sets it back to VISIBLE, so once an Unknown user hides
                            // it, it stays hidden for this view.
                            binding.callButtonBackground.visibility = View.GONE
                        }
                        // The animation is started only in the playing state, and only if the icon
                        // drawable is an AnimationDrawable.
                        if (playing) {
                            val audioPlaying = binding.voiceSignPlayer.playIcon.drawable
                            if (audioPlaying is AnimationDrawable) {
                                audioPlaying.start()
                            }
                        }
                        // A missing audio sign counts as 0. INVISIBLE keeps the text's space in
                        // the layout. A value of 15 shows as "15S".
                        val duration = it.voiceLoverUser.audioSign?.duration ?: 0
                        if (duration == 0) {
                            binding.voiceSignPlayer.durationText.visibility = View.INVISIBLE
                        } else {
                            binding.voiceSignPlayer.durationText.visibility = View.VISIBLE
                            binding.voiceSignPlayer.durationText.text = "${duration}S"
                        }

                        // The name's maximum width switches between these two dimensions depending
                        // on whether a distance is shown beside it.
                        val maxNameLengthWithoutDistance = requireContext().resources.getDimensionPixelOffset(R.dimen.bb_user_info_name_width_without_distance)
                        val maxNameLengthWithDistance = requireContext().resources.getDimensionPixelOffset(R.dimen.bb_user_info_name_width_with_distance)
                        val size = requireContext().resources.getDimensionPixelOffset(R.dimen.dp68)
                        val userInfo = it.voiceLoverUser
                        binding.avatar.loadImage(
                            context,
                            url = userInfo.avatar.toMediumImageUrl(),
                            size = size
                        )
                        binding.name.text = userInfo.name
                        // Age 25 renders as "25岁".
                        binding.age.text = "${userInfo.age}岁"
                        // An empty distance hides both the divider and the distance text.
                        if (userInfo.distance.isNotEmpty()) {
                            binding.distanceDivider.visibility = View.VISIBLE
                            binding.distance.visibility = View.VISIBLE
                            binding.distance.text = userInfo.distance
                            binding.name.maxWidth = maxNameLengthWithDistance
                        } else {
                            binding.distanceDivider.visibility = View.GONE
                            binding.distance.visibility = View.GONE
                            binding.name.maxWidth = maxNameLengthWithoutDistance
                        }
                        // Labels with a null title are dropped. For example, titles [A, null, B,
                        // C, D] give tags [A, B, C, D], and only A, B and C are shown. selectLabel
                        // therefore indexes this filtered list, not the raw labels.
                        val tags = userInfo.labels.mapNotNull { label ->
                            label.title
                        }
                        val tagBg = userInfo.gender.genderBackgroundRes()
                        binding.firstTag.setBackgroundResource(tagBg)
                        binding.secondTag.setBackgroundResource(tagBg)
                        binding.thirdTag.setBackgroundResource(tagBg)
                        // All three tags are reset on each emission so that labels from an earlier
                        // state never linger. INVISIBLE keeps the row's space even with fewer than
                        // three tags.
                        binding.firstTag.visibility = View.INVISIBLE
                        binding.secondTag.visibility = View.INVISIBLE
                        binding.thirdTag.visibility = View.INVISIBLE
                        val tagCount = tags.size
                        if (tagCount > 0) {
                            binding.firstTag.showLabel(tags[0])
                        }
                        if (tagCount > 1) {
                            binding.secondTag.showLabel(tags[1])
                        }
                        if (tagCount > 2) {
                            binding.thirdTag.showLabel(tags[2])
                        }
                        binding.textSign.text = userInfo.textSign
                        // A free user shows the voice-card message. Otherwise the per-minute price
                        // is put into the charge text.
                        binding.priceLine.text = if (userInfo.isFree) "语音聊天卡可抵扣，免费连线" else "接通后将消耗${userInfo.price}龙豆/分钟，未接通不收费"

                        // Exactly one tag is highlighted when selectLabel is 0, 1 or 2. Any other
                        // value highlights none.
                        binding.firstTag.isSelected = it.selectLabel == 0
                        binding.secondTag.isSelected = it.selectLabel == 1
                        binding.thirdTag.isSelected = it.selectLabel == 2
                    }
                }
            }
        }
    }

    /**
     * Used only for tags that have text, after the reset above has hidden all three.
     */
    private fun TextView.showLabel(text: String) {
        visibility = View.VISIBLE
        this.text = text
    }
}
