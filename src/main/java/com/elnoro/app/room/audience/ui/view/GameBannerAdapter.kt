/*
 * Fills a list or pager with one full-size, centre-cropped picture for each card in the fixed
 * cards list. Binding a position sets that card's picture and accessibility text, and a tap on the
 * picture passes the card to onClick.
 */
package com.elnoro.app.room.audience.ui.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.entity.CardsInfoEntity
import com.elnoro.baselibrary.utils.loadImage

/** One page per banner card: its picture; a tap hands the card to onClick. */
class GameBannerAdapter(
    private val cards: List<CardsInfoEntity>,
    private val onClick: (CardsInfoEntity) -> Unit,
) : RecyclerView.Adapter<GameBannerAdapter.BannerHolder>() {

    class BannerHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return BannerHolder(image)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val card = cards[position]
        holder.image.contentDescription = card.title
        holder.image.loadImage(holder.image.context, card.image ?: "")
        // The listener is set again on each bind, so a recycled holder passes on the card now at
        // its position, not the one it showed before.
        holder.image.setOnClickListener { onClick(card) }
    }

    override fun getItemCount() = cards.size
}
