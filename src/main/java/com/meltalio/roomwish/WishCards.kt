/*
 * Fills the three wish card layouts from one WishSyncBean. Each card shows the gift icon and a
 * received/wanted count, the unfolded cards also the gift name, and the host's card also its
 * reservationNo view.
 */
package com.meltalio.roomwish

import android.view.View
import com.elnoro.baselibrary.utils.loadImage
import com.meltalio.roomwish.databinding.LayoutWishDownBinding
import com.meltalio.roomwish.databinding.LayoutWishExpandedBinding
import com.meltalio.roomwish.databinding.LayoutWishUpBinding

/** The unfolded wish card; only the host ([isAnchor]) can take the wish back. */
fun bindWishUp(binding: LayoutWishUpBinding, bean: WishSyncBean, isAnchor: Boolean) {
    binding.wishGiftIcon.loadImage(binding.root.context, bean.icon ?: "")
    binding.wishGiftNameText.text = bean.giftname
    // A missing count shows as 0, so present_num 3 and wish_num null give "3/0".
    binding.wishProgress.text = "${bean.present_num ?: 0}/${bean.wish_num ?: 0}"
    // The view is shown only to the host, and only while the wish is in WISHING_STATUS; any other
    // status hides it.
    binding.reservationNo.visibility = if (isAnchor && bean.status == WishSyncBean.WISHING_STATUS) View.VISIBLE else View.GONE
}

/** The folded wish card. */
fun bindWishDown(binding: LayoutWishDownBinding, bean: WishSyncBean) {
    binding.wishGiftIcon.loadImage(binding.root.context, bean.icon ?: "")
    binding.wishProgress.text = "${bean.present_num ?: 0}/${bean.wish_num ?: 0}"
}

/** The viewer's unfolded wish card. */
fun bindWishExpanded(binding: LayoutWishExpandedBinding, bean: WishSyncBean) {
    binding.wishGiftIcon.loadImage(binding.root.context, bean.icon ?: "")
    binding.wishGiftNameText.text = bean.giftname
    binding.wishProgress.text = "${bean.present_num ?: 0}/${bean.wish_num ?: 0}"
}
