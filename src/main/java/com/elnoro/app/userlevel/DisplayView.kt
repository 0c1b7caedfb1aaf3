/*
 * Binds a DisplayBean tag into its inflated label. The text is set at once, while the background
 * comes from an asynchronously loaded bitmap turned into a nine-patch drawable, or from a bundled
 * drawable when loading yields null.
 */
package com.elnoro.app.userlevel

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.ItemType
import com.elnoro.baselibrary.utils.isContextDestroyed
import com.elnoro.baselibrary.utils.loadBitmap
import com.netease.biz_live.R
import com.bralefen.lashou.ninepatch.NinePatchChunk

class DisplayView : TagLinkView.ViewHolderAdapter {

    override fun getLayoutId(): Int {
        return R.layout.ul_view_beautiful
    }

    override fun bindView(view: View, type: ItemType, position: Int, extra: Int) {
        // Any other item type leaves the view as it was inflated.
        if (type !is AuchorBean.DisplayBean) {
            return
        }
        val textView = view.requireViewById<TextView>(com.bralefen.R.id.text)
        textView.text = type.display_id
        view.context.loadBitmap(type.icon_android) { bitmap ->
            if (!textView.context.isContextDestroyed) {
                if (bitmap != null) {
                    val drawable: Drawable? = NinePatchChunk.create9PatchDrawable(
                        textView.context,
                        bitmap,
                        null
                    )
                    textView.background = drawable
                } else {
                    textView.setBackgroundResource(R.drawable.ic_beautiful_bg)
                }

            }

        }
    }
}
