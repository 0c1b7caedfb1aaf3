/*
 * Handles LiveData results for the "my fans" list, with the kind code choosing which response an
 * instance handles. Kind 0 stores the club info as fragment.fansInfo and always goes on to request
 * the fans list; kind 1 then builds the rows, with that stored entry placed first, and passes them
 * to the recycler view. Kind 2 shows the injected fans dialog on code 2202. Kind 3 refreshes the
 * empty state on success and resets selectedPosition in every case. Other kinds rename the first
 * row's club.
 */
package com.elnoro.fansgroup

import androidx.lifecycle.Observer
import com.bralefen.bean.ClubInfoBean
import com.bralefen.bean.MyFansInfoBean
import com.bralefen.bean.MyFansListBean
import com.bralefen.network.HttpError
import com.elnoro.baselibrary.http.BaseResult
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.utils.FansInjectHelper

class FansMyObserver(val fragment: FansMyFragment, val kind: Int) : Observer<Any> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                t as BaseResult<*>
                if (t.isSuccess() && t.data != null) {
                    val data = t.data as ClubInfoBean?
                    fragment.fansInfo = MyFansInfoBean(data?.anchor_info, data?.club_info, data?.fans_info)
                }
                // The list load runs even if the info request failed or had no data; in that case
                // fansInfo keeps its previous value.
                fragment.viewModel.loadFansList(fragment.anchorUid)
            }
            1 -> {
                t as BaseResult<*>
                val list = arrayListOf<MyFansInfoBean>()
                // When the recycler view's getLoadStatus returns false, the stored fansInfo goes
                // first. Example: fansInfo set, status false and three fetched entries give four
                // rows. If the status is true, or recyclerView or fansInfo is null, only fetched
                // entries are used.
                if (fragment.binding?.recyclerView?.run {
                            getLoadStatus()
                        } == false) {
                    fragment.fansInfo?.run {
                        list.add(this)
                    }
                }
                // A failed response still calls updateData, with whatever was collected, which may
                // be just fansInfo or nothing at all.
                if(t.isSuccess())
                {
                    t.data?.run {
                        with((t.data as MyFansListBean?)?.list) {
                            if(this?.isNotEmpty() == true)
                            {
                                list.addAll(this)
                            }
                        }
                    }
                }
                fragment.binding?.recyclerView?.updateData(list, false)
            }
            2 -> {
                t as BaseResult<*>
                if (t.code() == 2202) {
                    FansInjectHelper.fansInterface?.showFansDialog(fragment.requireActivity(), (t.data as HttpError?)?.data)
                }
            }
            3 -> {
                t as BaseResult<*>
                if (t.isSuccess()) {
                    fragment.binding?.recyclerView?.checkEmptyLater()
                } else {
                    toast(t.msg())
                }
                // The reset runs after both success and failure.
                fragment.selectedPosition = -1
            }
            else -> {
                // Runs only when the adapter holds at least one item. The first item is cast to
                // MyFansInfoBean, its club name is set to the value's text (or the default when
                // null or empty), and only row 0 is redrawn.
                if (fragment.adapter?.data?.size ?: 0 > 0) {
                    val string = t?.toString()
                    (fragment.adapter?.data?.get(0) as MyFansInfoBean).club_info?.run {
                        if (string.isNullOrEmpty()) {
                            name = "Ta的粉丝团"
                        } else {
                            name = t.toString()
                        }
                    }
                    fragment.adapter?.notifyItemChanged(0)
                }

            }
        }
    }
}
