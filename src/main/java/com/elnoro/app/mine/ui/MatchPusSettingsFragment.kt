/*
 * Shows and toggles two match-push settings, one for voice matches and one for video matches.
 * setView copies the stored flags from UserUtils into the selected state of secondImage (voice)
 * and firstImage (video). A tap sends the opposite of the stored flag to viewModel.updateProfiles.
 * When viewModel.updatedUser emits, setView reads UserUtils again.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentMatchpussettingsBinding
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class MatchPusSettingsFragment : BaseFragment<MyViewModel, FragmentMatchpussettingsBinding>(){
    override fun initData() {
        setView()
        // The block runs once the view is resumed and only registers the observer. The observer
        // then keeps running for the whole view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.updatedUser.observe(viewLifecycleOwner){
                setView()
            }

        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.actionBar?.setBackClick{ pop() }
        // secondImage toggles the voice setting and firstImage toggles the video setting, matching
        // the flags setView reads for each one.
        binding?.secondImage?.setOnClickListener{
            updateVoiceMatchPush()
        }
        binding?.firstImage?.setOnClickListener{
            updateVideoMatchPush()
        }
    }
    private fun updateVideoMatchPush(){
        lifecycleScope.launch {
            // Request the opposite of the current setting
            val matchPush = if (UserUtils.getVideoMatchPush()) "N" else "Y"
            val jsonObject = JSONObject()
            try {
                // If video push is currently off, the body sent is {"video_match_push_open":"Y"}.
                // A failed put still sends the object, even if it is empty.
                jsonObject.put("video_match_push_open", matchPush)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The image is not reselected here. Within this class, its selected state changes only
            // when updatedUser emits and setView runs again.
            viewModel.updateProfiles(jsonObject.toString())
        }
    }
    private fun updateVoiceMatchPush(){
        lifecycleScope.launch {
            // Request the opposite of the current setting
            val matchPush = if (UserUtils.getVoiceMatchPush()) "N" else "Y"
            val jsonObject = JSONObject()
            try {
                jsonObject.put("voice_match_push_open", matchPush)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            viewModel.updateProfiles(jsonObject.toString())
        }
    }
    fun setView(){
        // Selected means push is on. The value comes straight from the locally stored flag, not
        // from the server reply.
        binding?.secondImage?.isSelected = (UserUtils.getVoiceMatchPush())
        binding?.firstImage?.isSelected = (UserUtils.getVideoMatchPush())
    }

    companion object {
        const val defaultValue = 0
    }
}
