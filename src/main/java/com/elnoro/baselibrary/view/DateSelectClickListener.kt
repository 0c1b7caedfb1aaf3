/*
 * Forwards a click to DateSelectView.setData, passing 0 when type is 0 and 1 for any other type.
 */
package com.elnoro.baselibrary.view

import android.view.View

class DateSelectClickListener(val dateSelectView: DateSelectView,val type:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0->{dateSelectView.setData(0)}
            else->{dateSelectView.setData(1)}
        }
    }
}
