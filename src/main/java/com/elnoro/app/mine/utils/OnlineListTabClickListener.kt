/*
 * Tab click handler for the online user dialog: after recording the click it asks
 * MiniOnlineUserUtils to show the online list fragment for type 0, or the contribution pager
 * fragment for any other type, passing the fragment by class name along with the live id, author
 * id and prid.
 */
package com.elnoro.app.mine.utils

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.room.audience.contribute.ContributeVPFragment
import com.elnoro.app.room.audience.contribute.OnlineListFragment
import com.elnoro.chat.databinding.DialogMiniOnlineUserBinding

class OnlineListTabClickListener(private val binding:DialogMiniOnlineUserBinding,private val liveId:String,private val authorId:String?,private val prid:String,private val type:Int):
    View.OnClickListener{
    override  fun onClick(v: View?){
        Tracker.onClick(v)
        when (type) {
            0 -> MiniOnlineUserUtils.showFragment(binding, OnlineListFragment::class.java.name,liveId,authorId,prid)
            else -> MiniOnlineUserUtils.showFragment(binding, ContributeVPFragment::class.java.name,liveId,authorId,prid)
        }
    }
}
