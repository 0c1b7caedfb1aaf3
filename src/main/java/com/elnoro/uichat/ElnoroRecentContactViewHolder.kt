/*
 * Base row holder that the adapter casts to and calls bind on for each contact.
 */
package com.elnoro.uichat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class ElnoroRecentContactViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(contact: ElnoroRecentContact)
}
