/*
 * Handles clicks on the single blind-box card inside the popup. The item and its view holder live
 * in Ref.ObjectRef slots that the listener shares with whoever created it. Each handler replaces
 * the item with an updated copy (opened or playing) and rebinds the holder, so the card shows the
 * new state. It then opens chat, the profile, audio playback, an image preview or a video screen
 * through BlindMatchNewApp.deliveryImpl, and logs an LdElnoro event with the other user's uid and
 * the item's typeName. No handler reads the position argument; only the referenced item matters.
 */
package com.elnoro.chat.reminder

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cc.shinichi.library.ImagePreview
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.isActivityDestroyed
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.open.list.BlindListAdapter
import com.elnoro.blindmatchnew.open.list.BlindListItem
import com.elnoro.blindmatchnew.open.list.BlindListItem.AudioBlind
import com.elnoro.blindmatchnew.open.list.BlindListItem.ImageBlind
import com.elnoro.blindmatchnew.open.list.BlindListItem.VideoBlind
import com.elnoro.blindmatchnew.open.list.BlindListViewHolder
import com.elnoro.blindmatchnew.open.score.BlindBoxScoreManager
import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 盲盒弹窗中卡片的点击监听
 **/
class BoxListListener(
    private val itemRef: Ref.ObjectRef<BlindListItem>,
    private val viewHolderRef: Ref.ObjectRef<BlindListViewHolder?>,
    private val frameLayout: FrameLayout,
    private val activity: AppCompatActivity
) : BlindListAdapter.Listener {

    override fun onSayHiClick(position: Int) {
        // The item is rebound unchanged before the chat opens.
        viewHolderRef.element?.bindItem(itemRef.element)

        BlindMatchNewApp.deliveryImpl.openChat(
            activity,
            itemRef.element.deliveryUser.uid,
            "盲盒"
        )

        LdElnoro.onEvent(
            activity,
            "randombox_pop_sayhi",
            mapOf(
                Pair("other_id", itemRef.element.deliveryUser.uid),
                Pair("box_type", itemRef.element.typeName)
            )
        )
    }

    override fun onProfileClick(position: Int) {
        // A score is recorded for the INFO scene, keyed by the item id, before the profile opens.
        BlindBoxScoreManager.addBlindBoxScore(BlindBoxScoreScene.INFO, itemRef.element.id)

        BlindMatchNewApp.deliveryImpl.openProfile(
            frameLayout.context,
            itemRef.element.deliveryUser.uid,
            itemRef.element.id
        )

        LdElnoro.onEvent(
            frameLayout.context,
            "randombox_pop_profile",
            mapOf(
                Pair("other_id", itemRef.element.deliveryUser.uid),
                Pair("box_type", itemRef.element.typeName)
            )
        )
    }

    override fun onAudioClick(position: Int) {
        // Items that are not audio are ignored here: nothing is rebound, played or logged.
        if (itemRef.element is AudioBlind) {
            // The card is marked as playing before playback starts, so the playing state shows
            // during playback.
            itemRef.element = (itemRef.element as AudioBlind).copy(playing = true)
            viewHolderRef.element?.bindItem(itemRef.element)

            BlindMatchNewApp.deliveryImpl.playAudio(
                activity,
                (itemRef.element as AudioBlind).url
            ) {
                // Once playback ends, the rebind is skipped if the activity is already destroyed.
                // Otherwise it is launched in lifecycleScope, which runs on the main dispatcher.
                if (!isActivityDestroyed(activity)) {
                    activity.lifecycleScope.launch {
                        // After playback the card is left opened but no longer playing.
                        itemRef.element = (itemRef.element as AudioBlind).copy(opened = true, playing = false)
                        viewHolderRef.element?.bindItem(itemRef.element)
                    }
                }
            }

            // The click event is logged as soon as playback starts, not when it ends.
            LdElnoro.onEvent(
                activity, "randombox_card_ck",
                mapOf(
                    Pair("type", itemRef.element.typeName),
                    Pair("other_id", itemRef.element.deliveryUser.uid)
                )
            )
        }
    }

    override fun onImageClick(position: Int) {
        if (itemRef.element is ImageBlind) {
            // The image card is marked opened before the preview starts.
            itemRef.element = (itemRef.element as ImageBlind).copy(opened = true)
            viewHolderRef.element?.bindItem(itemRef.element)

            ImagePreview.a().apply {
                setContext(activity)
                // The preview always loads the original image.
                setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                l = true
                k = true
                // The preview list holds exactly one URL, the URL of this image.
                setImageList(mutableListOf((itemRef.element as ImageBlind).url))
                i = false
                c = 0
            }.f()

            LdElnoro.onEvent(
                activity,
                "randombox_card_ck",
                mapOf(
                    Pair("type", itemRef.element.typeName),
                    Pair("other_id", itemRef.element.deliveryUser.uid)
                )
            )
        }
    }

    /**
     * This handler has no type guard. For every item type, the video screen is started and the
     * event is logged; only a VideoBlind is marked opened and supplies its videoUrl.
     */
    override fun onPositionChanged(position: Int) {

        // 视频点击播放逻辑
        if (itemRef.element is VideoBlind) {
            itemRef.element = (itemRef.element as VideoBlind).copy(opened = true)
            viewHolderRef.element?.bindItem(itemRef.element)
        }

        // Only the fragment's class and arguments are passed to CoreActivity.start; the created
        // instance is used just to read them.
        BlindMatchNewApp.deliveryImpl.createFragment(
            (itemRef.element as? VideoBlind)?.videoUrl ?: "",
            true
        ).also { f ->
            CoreActivity.start(frameLayout.context, f.javaClass, f.arguments)
        }

        LdElnoro.onEvent(
            frameLayout.context,
            "randombox_card_ck",
            mapOf(
                Pair("type", itemRef.element.typeName),
                Pair("other_id", itemRef.element.deliveryUser.uid)
            )
        )
    }

}
