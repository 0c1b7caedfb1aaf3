/*
 * Hosts the three period tabs of the contributor ranking in a HomeViewPager. initView builds one
 * type entry per tab title. It hands those entries, anchorId and liveId to ContributeVpAdapter and
 * logs a tracking event. Then it selects currentPage and binds the tab strip to the pager. A page
 * listener keeps currentPage updated as the user swipes.
 */
package com.elnoro.app.room.audience.contribute

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.elnoro.app.room.audience.adapter.ContributeVpAdapter
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.chat.databinding.FragmentContributeVpBinding
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.home.viewpager.HomeViewPager

class ContributeVPFragment : BaseFragment<EmptyModel, FragmentContributeVpBinding>() {

  companion object {

  }

  private var viewPager: HomeViewPager?=null

  // 0 日榜, 1 周榜, 2 月榜
  private var currentPage = 0
  private var anchorId = ""
  /**
   * The number of titles sets how many entries typeList gets.
   */
  private val dayTabs = arrayOf("今天", "7天", "30天")

  private  var liveId = ""
  override fun initView(view: View, savedInstanceState: Bundle?) {
    binding?.let {
      anchorId = arguments?.getString("anchorId") ?: ""
      liveId = arguments?.getString("liveId") ?: ""
      val typeList = mutableListOf<Int>()
      // Each entry takes currentPage's value at this moment, which is 0 on a fresh fragment.
      for (i in 0 until dayTabs.size) {
        typeList.add(currentPage)
      }

      viewPager = it.viewPager.apply {
        adapter = ContributeVpAdapter(childFragmentManager, typeList, anchorId,  liveId)
        // Fires every time initView runs, tagged with the anchor id.
        LdElnoro.trackEvent(requireContext(), "room_pk_gift_rank_sw", mapOf("room_pk_gift_rank_sw___anchorid" to anchorId))
      }
      viewPager!!.setCurrentItem(currentPage)
      it.tabLayout.setViewPager(viewPager, dayTabs)
      // currentPage is read again only in initView, so the saved page matters only when the view
      // is rebuilt.
      viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
          currentPage = position
        }
      })
    }

  }

  override fun statusBarView(): Boolean = false
}
