/*
 * feedAction runs a configuration block on the FeedActionImpl singleton, and sample nests
 * bannerView inside it to create a SimpleDraweeView from the parent's context and bind nothing.
 */
package com.bralefen.feeds

import com.facebook.drawee.view.SimpleDraweeView

fun feedAction(config: FeedActionImpl.() -> Unit) = FeedActionImpl.config()


fun sample() {
    feedAction {
        bannerView {
            createFun = {
                parent, _ ->
                SimpleDraweeView(parent.context)
            }
            bindViewHolderFun({ _, _, _ ->

            })
        }
    }
}
