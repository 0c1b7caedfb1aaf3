/*
 * Feeds a RecyclerView list of VoiceLoveUser rows, each bound by a DialogVoiceLoveUserViewHolder
 * that gets the adapter's listener. DiffUtil matches rows by uid and treats a row as changed only
 * when audioPlaying flips. Such changes arrive as a payload and refresh just the gender icons and
 * playing state. Badge animations are stopped on detach and restarted on attach for rows still
 * playing.
 */
package com.elnoro.chat.blindbox.voice.dialog

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.chat.blindbox.databinding.BbDialogItemVoiceloveBinding
import com.elnoro.chat.blindbox.voice.VoiceLoveUser

class DialogVoiceLoveAdapter(val listener: Listener) : ListAdapter<VoiceLoveUser, DialogVoiceLoveUserViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: DialogVoiceLoveUserViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bindUser(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogVoiceLoveUserViewHolder {
        val binding = BbDialogItemVoiceloveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DialogVoiceLoveUserViewHolder(binding, listener)
    }

    /**
     * Stops the badge animation when the row leaves the window, so off-screen rows do not keep
     * animating; onViewAttachedToWindow restarts it.
     */
    override fun onViewDetachedFromWindow(holder: DialogVoiceLoveUserViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val drawable = holder.binding.badgeImage.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
    }

    /**
     * Starts the badge animation again when a playing row comes back into the window.
     */
    override fun onViewAttachedToWindow(holder: DialogVoiceLoveUserViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        // Holders being removed or rebound may report NO_POSITION or an index past the list end,
        // and getItem would throw for those.
        if (position == RecyclerView.NO_POSITION || position >= itemCount) return
        val drawable = holder.binding.badgeImage.drawable
        if (drawable is AnimationDrawable && getItem(position)?.audioPlaying == true) {
            drawable.start()
        }
    }

    override fun onBindViewHolder(holder: DialogVoiceLoveUserViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) ?: return
        // Empty payloads mean a full bind; otherwise only the playing state changed, so only
        // icons, badge and dot are redrawn.
        if (payloads.isEmpty()) {
            holder.bindUser(item)
            return
        }
        holder.updateGenderAndPlaying(item.gender, item.audioPlaying)
    }

    interface Listener : DialogVoiceLoveUserViewHolder.Listener

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<VoiceLoveUser>() {
            override fun areItemsTheSame(oldItem: VoiceLoveUser, newItem: VoiceLoveUser): Boolean {
                return oldItem.uid == newItem.uid
            }

            override fun areContentsTheSame(oldItem: VoiceLoveUser, newItem: VoiceLoveUser): Boolean {
                // Only audioPlaying is compared, so edits to the name, age or other fields of the
                // same uid produce no update.
                return oldItem.audioPlaying == newItem.audioPlaying
            }

            // Always non-null, so every content change is delivered as a partial bind instead of a
            // full rebind.
            override fun getChangePayload(oldItem: VoiceLoveUser, newItem: VoiceLoveUser): Any? {
                return listOf("audioPlaying")
            }
        }
    }
}
