/*
 * Adapter for FansNameplate tags: it inflates the fans layout and hands the nameplate to the
 * FansGroupView inside, ignoring every other item type.
 */
package com.elnoro.app.userlevel

import android.view.View
import com.bralefen.bean.FansNameplate
import com.bralefen.bean.ItemType
import com.netease.biz_live.R

class FansView : TagLinkView.ViewHolderAdapter {

    override fun getLayoutId(): Int {
        return R.layout.ul_view_fans
    }

    override fun bindView(view: View, type: ItemType, position: Int, extra: Int) {
        if (type is FansNameplate) {
            view.requireViewById<FansGroupView>(R.id.fans_level).setLevel(type)
        }
    }
}
