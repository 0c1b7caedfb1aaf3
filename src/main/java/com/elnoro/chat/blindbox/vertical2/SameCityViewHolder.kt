/*
 * Holder for the same-city row, with no fields, clicks or bound data.
 */
package com.elnoro.chat.blindbox.vertical2

import android.view.View

class SameCityViewHolder(
    itemView: View
) : SealedBlindBoxRefreshViewHolder(itemView) {
    companion object
}
