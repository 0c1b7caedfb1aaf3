/*
 * Declares a fragment whose initView does no setup and whose statusBarView returns false. It holds
 * an OnlineUserListAdapter.
 */
package com.elnoro.app.room.audience.contribute

import android.os.Bundle
import android.view.View

import com.elnoro.app.mine.adapter.OnlineUserListAdapter
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.chat.databinding.FragmentGuardChargeBinding

class GuardChargeFragment : BaseFragment<EmptyModel, FragmentGuardChargeBinding>() {

  /**
   * Built lazily from requireContext(), so it must not be first touched before attach.
   */
  private val adapter by lazy {
    OnlineUserListAdapter(requireContext())
  }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

  override fun statusBarView(): Boolean = false

  companion object {
  }
}
