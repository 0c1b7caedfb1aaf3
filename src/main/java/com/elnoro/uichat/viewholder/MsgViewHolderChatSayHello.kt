/*
 * Shows a greeting card with a title, a label and an icon, plus an optional blind box (text,
 * image, audio or video) for received messages only. bindContentView picks the box view to show.
 * For audio boxes it registers an AudioPlayerUtils listener that calls setDrawable, so the play
 * icon follows playback. onItemClick opens the box: it toggles audio, previews images, or hands
 * videos to the injected player. binding stays null until inflateContentView runs, and every use
 * is null-safe, so binding earlier leaves the views untouched.
 */
package com.elnoro.uichat.viewholder

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cc.shinichi.library.ImagePreview
import com.elnoro.KtxApp
import com.elnoro.baselibrary.audio.AudioPlayerUtils
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.ImageWidth
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.isRepeatClick
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.loadRoundedImage
import com.elnoro.baselibrary.utils.setDrawable
import com.elnoro.baselibrary.utils.toResizedUrl
import com.elnoro.chat.entity.blindmatch.BlindBoxType
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.databinding.ChatMessageItemSayhelloBinding
import com.elnoro.uichat.message.ChatSayHelloAttachment
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.audio.MessageAudioControl
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderChatSayHello(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :MsgViewHolderBase(adapter){
    private var binding: ChatMessageItemSayhelloBinding? =null
    override fun getContentResId(): Int {
        return R.layout.chat_message_item_sayhello
    }

    override fun inflateContentView() {
        binding= ChatMessageItemSayhelloBinding.bind(findViewById(R.id.message_item_content))

    }

    override fun bindContentView() {
        val attachment = message?.attachment
        val chatSayHelloAttachment = attachment as? ChatSayHelloAttachment
        binding?.tvTitle?.text= chatSayHelloAttachment?.sayHello?.text?:""
        // Received messages show toIconText and sent ones fromIconText. Each falls back to an
        // empty string.
        binding?.tvLabel?.text=if(isReceivedMessage){
            chatSayHelloAttachment?.sayHello?.toIconText?:""
        }else{
            chatSayHelloAttachment?.sayHello?.fromIconText?:""
        }
        binding?.ivIcon?.loadImage(context,chatSayHelloAttachment?.sayHello?.icon?:"")

        val extends = chatSayHelloAttachment?.sayHello?.extends
        val blind_box = extends?.blind_box
        // The box area appears only when the greeting carries a box and the message was received.
        // Otherwise the whole container is hidden.
        if(blind_box!=null && isReceivedMessage ){
            show(binding?.sayhelloContainer)
            // All four child views are hidden first, then only the one matching the box type is
            // shown. A recycled holder therefore keeps no view from a previous type, and an
            // unknown type leaves the container shown but empty.
            hide(binding?.ivBox)
            hide(binding?.sayhelloText2)
            hide(binding?.sayhelloImage)
            hide(binding?.sayhelloText1)
            when(blind_box.type){
                BlindBoxType.TEXT->{
                    show(binding?.sayhelloText2)
                    binding?.sayhelloText2?.text=blind_box.text
                }
                BlindBoxType.IMAGE->{
                    show(binding?.ivBox)
                    // The image is loaded at the W_100 resized URL with an 8dp corner radius.
                    binding?.ivBox?.loadRoundedImage(context,blind_box.url.toResizedUrl(ImageWidth.W_100),dp2px(8))
                }
                BlindBoxType.AUDIO->{
                    show(binding?.sayhelloText1)
                    binding?.sayhelloText1?.let {
                        it.text = "${blind_box.duration}s"
                    }
                    // Sets the icon for the current play state now. The listener, keyed by the box
                    // id (a null id becomes an empty string), re-runs it on each start and stop.
                    setDrawable()
                    AudioPlayerUtils.registerListener(blind_box.id?:"",object : AudioPlayerUtils.OnAudioListener{
                        override fun start() {
                            setDrawable()
                        }
                        override fun stop() {
                            setDrawable()
                        }

                    })
                }
                BlindBoxType.VIDEO->{
                    show(binding?.ivBox)
                    show(binding?.sayhelloImage)
                    // The cover is the video URL plus a snapshot query rather than a separate
                    // image field. sayhelloImage is shown over it.
                    binding?.ivBox?.loadRoundedImage(context,blind_box.url + "?x-oss-process=video/snapshot,t_500,f_jpg,m_fast",dp2px(8))
                }
                else->{
                }
            }
        }else{
            hide(binding?.sayhelloContainer)
        }

    }

    /**
     * Re-reads the box from the current message instead of capturing it. A listener firing later
     * therefore checks whatever message the holder is bound to at that moment.
     */
    private fun setDrawable(){
        val attachment = message?.attachment
        val chatSayHelloAttachment = attachment as? ChatSayHelloAttachment
        val extends = chatSayHelloAttachment?.sayHello?.extends
        val blind_box = extends?.blind_box
        // The icon differs while this box's audio is the one currently playing
        val drawableRes = if(AudioPlayerUtils.currentKey==(blind_box?.id?:"")){R.drawable.chat_sayhello_audio_playing}else{R.drawable.chat_sayhello_audio}
        binding?.sayhelloText1?.setDrawable(drawableRes,3,
            dp2px(2))
    }

    override fun onItemClick() {
        // Rapid repeat taps are dropped before any playback or navigation starts.
        if (isRepeatClick()) return
        val attachment = message?.attachment
        val chatSayHelloAttachment = attachment as? ChatSayHelloAttachment
        val blind_box = chatSayHelloAttachment?.sayHello?.extends?.blind_box

        // Clicks act only on received messages that carry a box. TEXT boxes do nothing on click.
        if(blind_box!=null && isReceivedMessage ){
            when(blind_box.type){
                BlindBoxType.TEXT->{

                }
                BlindBoxType.IMAGE->{
                    ImagePreview.a().apply {
                        n = ImagePreview.LoadStrategy.AlwaysOrigin
                        l = true
                        k = true
                        i = false
                        e(listOf(blind_box.url))
                        c = 0
                        d(context)
                        f()
                    }
                }
                BlindBoxType.AUDIO->{
                    // isPlaying is captured before both players are stopped, so a tap works as a
                    // toggle. For example, the first tap on box "a" plays it. A second tap finds
                    // currentKey equal to "a", stops playback and returns.
                    val isPlaying= AudioPlayerUtils.currentKey==(blind_box.id?:"")
                    AudioPlayerUtils.stopPlayback()
                    MessageAudioControl.getInstance(KtxApp.appContext).stopAudio()
                    if(isPlaying){
                        return
                    }
                    AudioPlayerUtils.initAudioPlay(blind_box.id?:"",blind_box.url?:"")
                    // The context is cast to AppCompatActivity to get its lifecycleScope. Any
                    // other context type throws ClassCastException here.
                    AudioPlayerUtils.startPlayback(blind_box.id?:"",(context as AppCompatActivity).lifecycleScope)
                }
                BlindBoxType.VIDEO->{
                    // Message audio is stopped before the URL goes to the injected video player.
                    // If no videoInterface is set, the safe call does nothing.
                    MessageAudioControl.getInstance(KtxApp.appContext).stopAudio()
                    ChatInjectHelper.videoInterface?.playVideo(blind_box.url?:"")
                }
                else->{
                }
            }

        }

    }

}
