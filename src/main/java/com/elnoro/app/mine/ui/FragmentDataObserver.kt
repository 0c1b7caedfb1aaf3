/*
 * Serves as one Observer for five screens, with the chosen constructor fixing observerType and
 * what objectValue1 and objectValue2 hold. onChanged casts the two stored values and the emitted
 * value back to the types that constructor implies, so each observer must be attached only to data
 * of the matching type. Types 0 to 2 feed a page of users or rooms into a recyclerView and copy
 * paging state (more, offset) onto the fragment for the next request. Type 3 fills the wallet
 * screen and saves the balance through WalletManager, and type 4 forwards a permission result to
 * callbacks.
 */
package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer
import com.engine.logfile.LogManager
import com.bralefen.bean.wallet.WalletBean
import com.bralefen.user.UserUtilsLite
import com.bralefen.wallet.WalletManager
import com.elnoro.app.mine.entity.FollowEntity
import com.elnoro.app.mine.entity.MyRoomsEntity
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.databinding.FragmentBlacklistBinding
import com.elnoro.chat.databinding.FragmentMyMgrRoomBinding
import com.elnoro.chat.databinding.FragmentViewpageListBinding
import com.elnoro.chat.databinding.FragmentWalletBinding

class FragmentDataObserver : Observer<Any?> {

    /**
     * The mapping is 0 blacklist, 1 managed rooms, 2 view-page list, 3 wallet and 4 permission,
     * and it is set only by the constructor.
     */
    private val observerType: Int

    /**
     * The order of the two slots differs by constructor: types 0 and 2 store the binding first,
     * while 1 and 3 store the fragment first.
     */
    private var objectValue1: Any? = null

    private var objectValue2: Any? = null

    constructor(binding: FragmentBlacklistBinding, fragment: BlackListFragment) :super() {
        observerType = 0
        objectValue1 = binding
        objectValue2 = fragment
    }

    constructor(fragment: MyRoomListFragment, binding: FragmentMyMgrRoomBinding) :super() {
        observerType = 1
        objectValue1 = fragment
        objectValue2 = binding
    }

    constructor(binding: FragmentViewpageListBinding, fragment: ViewPageListFragment) :super() {
        observerType = 2
        objectValue1 = binding
        objectValue2 = fragment
    }

    constructor(fragment: WalletFragment, binding: FragmentWalletBinding) :super() {
        observerType = 3
        objectValue1 = fragment
        objectValue2 = binding
    }

    /**
     * Either callback may be null, in which case onChanged falls back to a toast.
     */
    constructor(onGranted: (() -> Unit)?, onDenied: (() -> Unit)?) :super() {
        observerType = 4
        objectValue1 = onGranted
        objectValue2 = onDenied
    }

    override fun onChanged(o: Any?) {
        when (observerType) {
            0 -> {
                val binding = objectValue1 as FragmentBlacklistBinding
                val fragment = objectValue2 as BlackListFragment
                val followEntity = o as FollowEntity
                // errno 0 with no users ends loading with -1, the same code that types 1 and 2 use
                // for an empty page.
                if (followEntity.errno == 0) {
                    if (followEntity.users != null && followEntity.users.size > 0) {
                        binding.recyclerView.updateData(followEntity.users, false)
                        // more and offset are copied only when users arrived, so an empty page
                        // keeps the previous paging state.
                        fragment.canLoadMore = followEntity.more
                        fragment.offset = followEntity.offset
                    } else {
                        binding.recyclerView.finishLoading(-1)
                    }
                } else {
                    // A non-zero errno is logged and, as in type 2, passed to finishLoading.
                    LogManager.getInstance().writeLog("BlockedList", "onAsyncResponse:" + followEntity.errno + followEntity.errmsg)
                    binding.recyclerView.finishLoading(followEntity.errno)
                }
            }
            1 -> {
                val fragment = objectValue1 as MyRoomListFragment
                val binding = objectValue2 as FragmentMyMgrRoomBinding
                val data = o as MyRoomsEntity?
                if (data != null && !data.myRoomsData.isEmpty()) {
                    fragment.canLoadMore = data.more
                    fragment.offset = data.offset
                    binding.recyclerView.updateData(data.myRoomsData, false)
                } else {
                    binding.recyclerView.finishLoading(-1)
                }
            }
            2 -> {
                val binding = objectValue1 as FragmentViewpageListBinding
                val fragment = objectValue2 as ViewPageListFragment
                val t = o as FollowEntity
                when(t.errno) {
                    0 -> {
                        // The == true comparison treats a null users list the same as an empty
                        // one.
                        if (t.users?.isNotEmpty() == true) {
                            binding.recyclerView.updateData(t.users, true)
                            fragment.canLoadMore = t.more
                            fragment.offset = t.offset
                        } else {
                            binding.recyclerView.finishLoading(-1)
                        }
                    }
                    else -> {
                        binding.recyclerView.finishLoading(t.errno)
                    }
                }
            }
            3 -> {
                val fragment = objectValue1 as WalletFragment
                val binding = objectValue2 as FragmentWalletBinding
                val walletBean = o as WalletBean?
                if (walletBean != null && walletBean.errno == 0) {
                    fragment.incomeDescription = walletBean.account?.content
                    // A missing account or balance shows 0, and 0 is also what both WalletManager
                    // calls save.
                    val balance: Long = walletBean.account?.balance ?: 0L
                    binding.tvBalance.text = balance.toString()

                    // The voice-coin value is converted with toInt before display, and a missing
                    // account or value shows "0".
                    binding.tvVoiceCoin.text = walletBean.account?.balance_voice_coin?.toInt()?.toString() ?: "0"
                    // Both calls store the same balance under the current user id.
                    WalletManager.saveBalance(UserUtilsLite.getUserId(), balance)
                    WalletManager.saveBralefenProomMissDouBalance(UserUtilsLite.getUserId(), balance)
                    // The to-B layout is shown only when settle_method is exactly "to_b". A null
                    // value, an empty value or any other value hides it.
                    if (walletBean.account?.settle_method.isNullOrEmpty() || walletBean.account?.settle_method != "to_b") {
                        binding.layoutToB.hide()
                    } else {
                        binding.tvToBBean.text = walletBean.account?.to_b_bean
                        binding.layoutToB.show()
                    }
                } else {
                    // A null bean or a non-zero errno shows errmsg, or 请求失败 when there is none.
                    toast(walletBean?.errmsg ?: "请求失败")
                }
            }
            else -> {
                val onGranted = objectValue1 as (() -> Unit)?
                val onDenied = objectValue2 as (() -> Unit)?
                val result = o as PermissionResult
                // Rationale results are received but trigger nothing.
                when(result) {
                    is PermissionResult.Grant -> {
                        if (onGranted != null) {
                            onGranted.invoke()
                        } else {
                            // Without onGranted, the user is told the permission was granted and
                            // asked to tap again to go on mic.
                            toast("权限授予成功，请重新点击上麦")
                        }
                    }
                    is PermissionResult.Deny -> {
                        if (onDenied != null) {
                            onDenied.invoke()
                        } else {
                            toast("请授予麦克风权限")
                        }
                    }
                    is PermissionResult.Rationale -> {

                    }
                }
            }
        }
    }

}
