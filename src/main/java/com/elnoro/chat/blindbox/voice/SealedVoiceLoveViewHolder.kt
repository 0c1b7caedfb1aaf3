/*
 * Sealed base type for the view holders that the voice list feed creates.
 */
package com.elnoro.chat.blindbox.voice

import android.view.View

import com.elnoro.baselibrary.refresh.FeedViewHolder

sealed class SealedVoiceLoveViewHolder(view: View): FeedViewHolder(view)
