/*
 * Adapter for GuradNameplate tags: it inflates the guard layout and passes the nameplate to its
 * GuardGroupView through setData; other item types are ignored.
 */
package com.elnoro.app.userlevel

import android.view.View
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.ItemType
import com.netease.biz_live.R

class GuardView : TagLinkView.ViewHolderAdapter {

    override fun getLayoutId(): Int {
        return R.layout.ul_view_guard
    }

    override fun bindView(view: View, type: ItemType, position: Int, extra: Int) {
        if (type is GuradNameplate) {
            view.requireViewById<GuardGroupView>(R.id.love_group).setData(type)
        }
    }
}
