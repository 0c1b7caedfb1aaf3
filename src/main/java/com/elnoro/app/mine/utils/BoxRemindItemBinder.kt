/*
 * Fills the box reminder dialog with a single list card. The opened item's subtype picks a
 * matching view holder, which is created inside the dialog's frame, added to it and bound.
 * BoxListListener gets the item and the holder through shared Ref slots, so it can reach the
 * holder even though the listener is built before the holder exists.
 */
package com.elnoro.app.mine.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.blindmatchnew.databinding.DialogBoxPushBinding
import com.elnoro.blindmatchnew.open.list.BlindAudioViewHolder
import com.elnoro.blindmatchnew.open.list.BlindCardViewHolder
import com.elnoro.blindmatchnew.open.list.BlindImageViewHolder
import com.elnoro.blindmatchnew.open.list.BlindListItem
import com.elnoro.blindmatchnew.open.list.BlindListViewHolder
import com.elnoro.blindmatchnew.open.list.BlindLoadingViewHolder
import com.elnoro.blindmatchnew.open.list.BlindTextViewHolder
import com.elnoro.blindmatchnew.open.list.BlindVideoViewHolder
import com.elnoro.chat.reminder.BoxDialogRemind
import com.elnoro.chat.reminder.BoxListListener
import kotlin.jvm.internal.Ref

/**
 * The box pop-up of [remind]: the opened box [item] shown as its list card inside the dialog, its
 * taps (say hi, sender's page, play, view) handled by [BoxListListener]; the close button dismisses
 * it. [index] tells the callers' binders apart.
 */
class BoxRemindItemBinder(
    private val item: BlindListItem,
    private val activity: AppCompatActivity,
    private val remind: BoxDialogRemind,
    private val index: Int,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        val binding = DialogBoxPushBinding.bind(view)
        // Wrapped in a Ref so BoxListListener shares the same mutable slot.
        val itemRef = Ref.ObjectRef<BlindListItem>().apply { element = item }
        // Empty when the listener is built; it is set once the holder exists, so taps read the
        // real holder.
        val holderRef = Ref.ObjectRef<BlindListViewHolder?>()
        val listener = BoxListListener(itemRef, holderRef, binding.frameLayout, activity)
        val parent = binding.frameLayout
        // Covers every BlindListItem subtype; card and loading holders take no listener, so their
        // taps never reach BoxListListener.
        val holder: BlindListViewHolder = when (item) {
            is BlindListItem.VideoBlind -> BlindVideoViewHolder.create(parent, listener)
            is BlindListItem.AudioBlind -> BlindAudioViewHolder.create(parent, listener)
            is BlindListItem.ImageBlind -> BlindImageViewHolder.create(parent, listener)
            is BlindListItem.TextBlind -> BlindTextViewHolder.create(parent, listener)
            is BlindListItem.ChatCardBlind -> BlindCardViewHolder.create(parent)
            is BlindListItem.LoadingBlind -> BlindLoadingViewHolder.create(parent)
        }
        holderRef.element = holder
        // No adapter manages this holder, so its view is attached to the frame by hand before
        // binding.
        parent.addView(holder.itemView)
        holder.bindItem(item)
        binding.closeImage.setOnClickListener { dialog.dismiss() }
    }
}
