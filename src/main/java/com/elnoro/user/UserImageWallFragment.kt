/*
 * Shows a list of user images full-screen in a ViewPager, with a horizontal strip of thumbnails
 * below it, and keeps the two in step both ways. start packs a position and the list into a Bundle
 * and opens the fragment through CoreActivity. initView reads these back, closes the screen when
 * the list is missing or empty, and fills both adapters from the shared imageWalls list. Tapping a
 * thumbnail moves the pager, and a page change marks that thumbnail and scrolls the strip to it.
 */
package com.elnoro.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.entity.entity.UserImageWall
import com.elnoro.user.adapter.ImageWallAdapter
import com.elnoro.user.adapter.IndicatorImageAdapter
import com.elnoro.user.databinding.FragmentBigImageBinding

class UserImageWallFragment : BaseFragment<UserViewModel, FragmentBigImageBinding>() {

    private var position = 0
    /**
     * Filled once in initView from the "data" argument; it is the list both adapters show.
     */
    private val imageWalls = ArrayList<UserImageWall>()

    companion object {
        fun start(
            context: Context,
            position: Int,
            list: ArrayList<UserImageWall>
        ) {
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putParcelableArrayList("data", list)
            CoreActivity.start(
                context,
                UserImageWallFragment::class.java,
                bundle
            )
        }
    }

    private val imageWallAdapter: ImageWallAdapter by lazy {
        ImageWallAdapter(imageWalls, ::itemClick)
    }
    private val indicatorImageAdapter by lazy {
        IndicatorImageAdapter()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Falls back to 0 without arguments; the value is not checked against the list size.
        position = arguments?.getInt("position") ?: 0
        val data = arguments?.getParcelableArrayList<UserImageWall>("data")
        // Leaves before any view setup, so an empty wall is never shown.
        if (data == null || data.isEmpty()) {
            pop()
            return
        }
        binding?.run {
            actionBar.setBackClick { pop() }
            imageWalls.addAll(data)
            // The lazy adapter is first created here, after imageWalls has been filled.
            imageWallAdapter.notifyDataSetChanged()
            indicatorImageAdapter.setNewInstance(imageWalls)
            indicatorImageAdapter.notifyDataSetChanged()
            bannerViewPager.adapter = imageWallAdapter
            //Recyclerview
            val manager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            recyclerView.layoutManager = manager
            recyclerView.adapter = indicatorImageAdapter
            indicatorImageAdapter.setOnItemClickListener { _, _, position ->
                bannerViewPager.currentItem = position
            }
            //切换
            bannerViewPager.addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                // For example, swiping to page 3 marks thumbnail 3 and scrolls the strip so it is
                // visible.
                override fun onPageSelected(position: Int) {
                    indicatorImageAdapter.selectedPosition = position
                    indicatorImageAdapter.notifyDataSetChanged()
                    manager.scrollToPosition(position)
                }
            })
            // With position 0 the pager is already on page 0, so onPageSelected may not fire; the
            // next lines sync the strip directly.
            bannerViewPager.currentItem = position
            indicatorImageAdapter.selectedPosition = position
            indicatorImageAdapter.notifyDataSetChanged()
            manager.scrollToPosition(position)
        }
    }

    // Clicks on a big image are currently ignored
    private fun itemClick(position: Int) {
    }

    override fun statusBarView(): Boolean {
        return false
    }
}
