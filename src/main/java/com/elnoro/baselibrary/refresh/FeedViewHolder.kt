package com.elnoro.baselibrary.refresh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a [ListAdapter]. */
open class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view)
