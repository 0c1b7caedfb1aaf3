/*
 * Binds each entry of items to an image cell, taking the image source from the entry's origin and
 * replacing the cell's click listener on every bind.
 */
package com.elnoro.expression.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.expression.databinding.ExpItemExpressionBinding
import com.elnoro.expression.entity.ExpressionListEntity

/** The strip of GIF search results; a tap hands the chosen one to [onClick]. */
class ExpressionAdapter(private val onClick: (ExpressionListEntity) -> Unit) :
    RecyclerView.Adapter<ExpressionAdapter.Holder>() {

    /**
     * Public and mutable; the adapter never notifies on its own, so whoever changes this list must
     * call a notify method.
     */
    val items = mutableListOf<ExpressionListEntity>()

    class Holder(val binding: ExpItemExpressionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ExpItemExpressionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val origin = item.origin
        // Uses the gif address, else url; a null origin, or both addresses missing, passes null
        // on.
        loadImage(holder.binding.expressionIv, holder.itemView.context, origin?.gif ?: origin?.url)
        // Set anew on each bind, so a recycled holder reports the item it now shows rather than an
        // earlier one.
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}
