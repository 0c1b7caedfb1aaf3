/*
 * Opens the first red packet held by RedpacketView through the view's listener, tagging the call
 * with a source label that depends on iconType. DEFAULT_INDEX gets the small-icon label and every
 * other value gets the large-icon label. The two branches differ only in that label.
 */
package com.elnoro.baselibrary.view

import android.view.View

class RedpacketClickListener(private val redpacketView: RedpacketView,val iconType:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(iconType){
            RedpacketView.DEFAULT_INDEX->{
                if (redpacketView.redPackets.size>RedpacketView.DEFAULT_INDEX){
                    redpacketView.listener?.onRedPacketOpen(redpacketView.redPackets[RedpacketView.DEFAULT_INDEX],"小图标")
                }else{
                    // An empty list leaves nothing to open, so the whole view is hidden instead of
                    // calling the listener.
                    redpacketView.visibility=View.GONE
                }
            }
            else->{
                if (redpacketView.redPackets.size>RedpacketView.DEFAULT_INDEX){
                    redpacketView.listener?.onRedPacketOpen(redpacketView.redPackets[RedpacketView.DEFAULT_INDEX],"大图标")
                }else{
                    redpacketView.visibility=View.GONE
                }
            }
        }
    }
}
