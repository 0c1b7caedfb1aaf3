/*
 * Updates the fans-club views of UserInfoFragment from observed values. Action 0 expects a
 * BaseResult<ClubInfoBean> and shows or hides the club group. Any other action treats the value's
 * text as the club name. Every view access goes through fragment.binding?, so updates made while
 * the binding is null are dropped.
 */
package com.elnoro.app.mine.ui

import android.view.View
import androidx.lifecycle.Observer
import com.bralefen.bean.ClubInfoBean
import com.elnoro.baselibrary.http.BaseResult

class UserInfoObserver(private val fragment: UserInfoFragment, private val action: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when(action){
            0->{
                // The cast is unchecked, so a value of another type throws ClassCastException
                // here.
                val res: BaseResult<ClubInfoBean> = t as BaseResult<ClubInfoBean>
                if (res.isSuccess() && res.data != null) {
                    fragment.binding?.groupFansClub?.visibility = View.VISIBLE
                    val data = res.data
                    val clubInfo = data?.club_info
                    fragment.binding?.tvFansClubName?.text = clubInfo?.getFansName()
                    fragment.binding?.tvFansClubMembers?.text = "${clubInfo?.members}人"
                } else {
                    fragment.binding?.groupFansClub?.visibility = View.GONE
                }
            }
            else->{
                val str = t?.toString()
                // Null or empty text falls back to the default name.
                if(str.isNullOrEmpty()){
                    fragment.binding?.tvFansClubName?.text = "Ta的粉丝团"
                }else{
                    fragment.binding?.tvFansClubName?.text = t.toString()
                }
            }
        }
    }
}
