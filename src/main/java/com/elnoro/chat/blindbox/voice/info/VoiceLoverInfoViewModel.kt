/*
 * Holds the selected voice-lover user in a StateFlow and plays that user's audio sign through a
 * single AudioPlayer that is built lazily. toggleAudio starts or stops the player and publishes a
 * copy of the user with audioPlaying flipped. The player's completion and error callbacks call
 * stopAudioIfPlaying(false), which flips the flag back without calling stop. onCleared stops the
 * player only if it was already built.
 */
package com.elnoro.chat.blindbox.voice.info

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.elnoro.baselibrary.audio.AudioPlayer
import com.elnoro.baselibrary.audio.OnPlayListener
import kotlinx.coroutines.flow.MutableStateFlow

class VoiceLoverInfoViewModel(app: Application):AndroidViewModel(app) {

    /**
     * Set inside the lazy initializer so that onCleared can check it and avoid building a player
     * just to stop it.
     */
    var audioPlayerCreated=false
    val audioPlayer: AudioPlayer by lazy {
        audioPlayerCreated=true
        AudioPlayer(app, null, null).apply {
            onPlayListener = object : OnPlayListener {
                override fun onCompletion() {
                    Log.d("BlindBox", "OnPlayListener:onCompletion")
                    stopAudioIfPlaying(stopPlay = false)
                }

                override fun onError(error: String?) {
                    Log.d("BlindBox", "OnPlayListener:onError")
                    stopAudioIfPlaying(stopPlay = false)
                }

                override fun onInterrupt() {
                    Log.d("BlindBox", "OnPlayListener:onInterrupt")
                }

                override fun onPlaying(time: Long) {
                    Log.d("BlindBox", "OnPlayListener:onPlaying")
                }

                override fun onPrepared() {
                    Log.d("BlindBox", "OnPlayListener:onPrepare")
                }
            }
        }
    }

    val selectedUserState=MutableStateFlow<SelectableVoiceLoverUser?>(null)
    fun selectLabel(selection:Int){
        // Returns early when there is no user or no labels. With 3 labels, selections 0 to 2 are
        // stored, while 3 or -1 leave the state unchanged.
        val number=selectedUserState.value?.voiceLoverUser?.labels?.size?:return
        if (selection in 0 until number) {
            selectedUserState.value=selectedUserState.value?.copy(selectLabel = selection)
        }
    }


    fun stopAudioIfPlaying(stopPlay:Boolean){
        if (selectedUserState.value?.voiceLoverUser?.audioPlaying==true){
            toggleAudio(stopPlay)
        }
    }


    fun toggleAudio(stopPlay:Boolean){
        val voiceLoverUser=selectedUserState.value?.voiceLoverUser?:return
        if (voiceLoverUser.audioPlaying){
            if (stopPlay){
                audioPlayer.stop()
            }
        }else{
            // If the audio sign or its content is null, this returns before the state update, so
            // audioPlaying stays false.
            audioPlayer.setDataSource(voiceLoverUser.audioSign?.content?:return)
            audioPlayer.play(3)
        }
        // The state is replaced with a copy so collectors see a new value. When playback is
        // already on and stopPlay is false, only the flag flips.
        selectedUserState.value=selectedUserState.value?.copy(voiceLoverUser = voiceLoverUser.copy(audioPlaying = !voiceLoverUser.audioPlaying))
    }

    override fun onCleared() {
        super.onCleared()
        if (audioPlayerCreated){
            audioPlayer.stop()
        }
    }
}
