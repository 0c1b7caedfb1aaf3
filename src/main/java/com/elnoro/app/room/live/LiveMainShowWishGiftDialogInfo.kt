/*
 * Builds a wish gift fragment whose arguments carry the current user's ID as parcelable args under
 * key_args.
 */
package com.elnoro.app.room.live

import android.os.Bundle
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.room.live.wish.gift.WishGiftFragment

val LiveMainShowWishGiftDialogInfo = {
    val args = WishGiftFragment.Companion.WishGiftArgs(UserUtilsLite.getUserId())
    val bundle = Bundle()
    bundle.putParcelable("key_args", args)
    WishGiftFragment().apply { arguments = bundle }
}
