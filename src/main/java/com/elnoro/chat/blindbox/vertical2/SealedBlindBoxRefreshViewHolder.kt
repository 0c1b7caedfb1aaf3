/*
 * Sealed base keeping the adapter's holder types a closed set within this package and module.
 */
package com.elnoro.chat.blindbox.vertical2

import android.view.View
import com.elnoro.baselibrary.refresh.FeedViewHolder

sealed class SealedBlindBoxRefreshViewHolder(
    itemView: View,
) :
    FeedViewHolder(itemView)
