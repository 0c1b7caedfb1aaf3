/*
 * Shows recent contacts in a RecyclerView. Each submitted list is diffed by DIFF_CALLBACK: rows
 * match by sessionKey and rebind only when data-class equality fails. Every row is a
 * UserContactViewHolder created with the same listener. Listener extends the holder's listener, so
 * the caller supplies one object for both.
 */
package com.elnoro.uichat

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ElnoroRecentContactAdapter(
    private val listener: Listener
):
    ListAdapter<ElnoroRecentContact, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    interface Listener : UserContactViewHolder.Listener

    /**
     * The id is the 32-bit hash of sessionKey widened to Long, so it is stable for as long as the
     * key is.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).sessionKey.hashCode().toLong()
    }

    /**
     * The when is exhaustive over the sealed class, so adding a subtype forces a change here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ElnoroRecentContact.UserContact -> VIEW_TYPE_USER_CONTACT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws ClassCastException if a holder is not a ElnoroRecentContactViewHolder.
        val contactViewHolder = holder as ElnoroRecentContactViewHolder
        contactViewHolder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any unknown type falls back to the user-contact holder.
        return when (viewType) {
            VIEW_TYPE_USER_CONTACT ->
                UserContactViewHolder.create(parent, listener)
            else -> UserContactViewHolder.create(parent, listener)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The cast throws for a holder of another type, just as onBindViewHolder does.
        super.onViewAttachedToWindow(holder as ElnoroRecentContactViewHolder)
    }

    companion object {

        private const val VIEW_TYPE_USER_CONTACT = 1

        val DIFF_CALLBACK: DiffUtil.ItemCallback<ElnoroRecentContact> =
            object : DiffUtil.ItemCallback<ElnoroRecentContact>() {

                override fun areItemsTheSame(
                    oldItem: ElnoroRecentContact,
                    newItem: ElnoroRecentContact
                ): Boolean {
                    // The same key means the same row, so a new message updates or moves that row
                    // instead of removing it and inserting another.
                    return oldItem.sessionKey == newItem.sessionKey
                }

                override fun areContentsTheSame(
                    oldItem: ElnoroRecentContact,
                    newItem: ElnoroRecentContact
                ): Boolean {
                    // Data-class equality compares every field, so a change such as isOnLine alone
                    // triggers a rebind.
                    return oldItem == newItem
                }
            }
    }
}
