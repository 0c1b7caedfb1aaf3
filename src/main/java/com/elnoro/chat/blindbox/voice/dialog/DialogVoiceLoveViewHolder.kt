/*
 * Sealed base for the dialog's row holders, extending FeedViewHolder.
 */
package com.elnoro.chat.blindbox.voice.dialog

import android.view.View
import com.elnoro.baselibrary.refresh.FeedViewHolder

sealed class DialogVoiceLoveViewHolder(view: View) : FeedViewHolder(view)
