/*
 * Shows a wish gift panel for one anchor. The anchor id comes from the fragment arguments and goes
 * to WishGiftViewModel, which starts its fetch in onCreate; onViewCreated then binds the views.
 * Everything shown lives in view model flows, each collected in its own coroutine started by
 * launchWhenResumed on the view lifecycle. Tab clicks and pager swipes both write selectedTab and
 * selectedPage, and collectors push those values back to the TabLayout and ViewPager2, with guards
 * that skip values already current. A number list sets the gift count, and its non-positive
 * entries open an input dialog for a custom count.
 */
package com.elnoro.app.room.live.wish.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.bralefen.GiftInjectHelper
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.dialog.showInputDialog
import com.elnoro.chat.room.live.main.bottom.LiveBottomInterface
import com.elnoro.chat.room.live.main.bottom.bindBottomPanel
import com.elnoro.chat.room.live.main.bottom.refreshLiveBottom
import com.elnoro.chat.databinding.FragmentWishGiftBinding
import com.netease.biz_live.R
import kotlinx.coroutines.flow.collect
import kotlinx.parcelize.Parcelize

/**
 * 礼物弹窗
 */
class WishGiftFragment : Fragment(), LiveBottomInterface {

    companion object {
        /**
         * Parcelable so it can travel in the fragment's arguments Bundle under the key "key_args"
         * that args reads.
         */
        @Parcelize
        data class WishGiftArgs(val anchorId:String):Parcelable
    }

    lateinit var binding:FragmentWishGiftBinding
    val viewModel by viewModels<WishGiftViewModel>()
    /**
     * Evaluated lazily on first use, which is in onCreate. It throws if the fragment has no
     * arguments or if "key_args" is missing, because of requireArguments and the non-null
     * assertion.
     */
    val args by lazy {
        requireArguments().getParcelable<WishGiftArgs>("key_args")!!
    }

    /**
     * Built with the fragment, but the listener reads viewModel only on a click, so the view model
     * is not touched during construction.
     */
    val numListAdapter = NumListAdapter(object :NumListViewHolder.Listener{
        override fun onNumClick(position: Int) {
            val num = viewModel.numList.value[position]
            // A non-positive entry works as the custom slot. Input goes through toIntOrNull, so
            // non-numeric text is dropped; "12" calls resetWishNum and then sets the count to 12.
            // This branch leaves numListVisible unchanged.
            if(num<=0){
                showInputDialog(requireContext(),StringUtils.getString(R.string.gift_custom_number_title),"点击输入要许愿的礼物数量",{ num:String ->
                    num.toIntOrNull()?.let { count ->
                        viewModel.resetWishNum()
                        viewModel.selectedCount.value = count
                    }
                },inputDefault = viewModel.inputDefault,onCancel = null)
            }else{
                // A positive entry such as 10 becomes the count at once and the list is hidden.
                viewModel.selectedCount.value = num
                viewModel.numListVisible.value = false
            }
        }
    })
    var pageAdapter = WishGiftPageAdapter(object :WishGiftPageViewHolder.Listener{
        override fun onItemClick(pageIndex:Int,itemIndex: Int) {
            viewModel.onWishItemClick(pageIndex,itemIndex)
        }
    })

    /**
     * The anchor must be set before fetchWishGift runs. This happens once per fragment instance,
     * not again when the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.anchor = args.anchorId
        viewModel.fetchWishGift()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWishGiftBinding.inflate(inflater,container,false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBottomPanel(binding.outView,binding.contentContainer,this)
        binding.run {
            giftPage.run {
                this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                this.adapter = pageAdapter
                this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        viewModel.selectedPage.value = position
                        // Maps a page to its tab by matching the page title against tabKeys. A
                        // title not found there gives -1, and the tab stays as it was. Pages that
                        // share a title all map to the same tab.
                        viewModel.pages.value.getOrNull(position)?.let{ page ->
                            val index = viewModel.tabKeys.indexOf(page.title)
                            if(index>=0){
                                viewModel.selectedTab.value = index
                            }
                        }
                    }
                })
            }
            closeButton.setOnClickListener(WishGiftClickListener(this@WishGiftFragment,0))
            giftTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?:return
                    // Skipping a tab that is already selected stops the loop in which the
                    // selectedTab collector calls select() and lands back here.
                    if(viewModel.selectedTab.value!=tab.position){
                        val name = viewModel.tabKeys.getOrNull(tab.position)?:return
                        viewModel.selectedTab.value = tab.position
                        // Jumps to the first page whose title equals the tab key. With key "B" and
                        // pages titled A, A, B, the target is page 2.
                        val index = viewModel.pages.value.indexOfFirst{ page->
                            page.title==name
                        }
                        // When no page matches, selectedTab has already changed but selectedPage
                        // stays where it was.
                        val targetPage = if(index<0)null else index
                        targetPage?:return
                        viewModel.selectedPage.value = targetPage
                    }
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }
            })
            openButton.setOnClickListener(WishGiftClickListener(this@WishGiftFragment,1))
            numButton.setOnClickListener(WishGiftClickListener(this@WishGiftFragment,2))
            numRecycler.run {
                layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
                adapter = numListAdapter
            }
        }

        viewLifecycleOwner.lifecycleScope.run {
            launchWhenResumed {
                viewModel.wishTimes.collect{
                    // Negative values are skipped, so the text keeps its layout value until a real
                    // count arrives.
                    if(it>=0){
                        binding.dailyCountText.text = "今日第${it}次许愿"
                    }
                }
            }
            launchWhenResumed {
                viewModel.openCost.collect{
                    if(it>=0){
                        binding.openButton.text = "开启许愿(${it}豆)"
                    }
                }
            }
            launchWhenResumed {
                viewModel.pages.collect { list->
                    pageAdapter.submitList(list)
                    // Each new page list resets the dots to position 0 with list.size dots.
                    // selectedPage itself is not reset here.
                    binding.dotIndicator.refreshDotList(0,list.size)
                }
            }
            launchWhenResumed {
                viewModel.tabTitles.collect{ titles->
                    binding.giftTab.run {
                        // Tabs are rebuilt from scratch on every title change, one tab per title
                        // in order.
                        removeAllTabs()
                        titles.forEach { title->
                            newTab().apply {
                                text = title
                            }.also {
                                addTab(it)
                            }
                        }
                    }
                }
            }
            launchWhenResumed {
                viewModel.beanBalance.collect{ beans->
                    binding.beanCountText.text = "${beans}豆"
                }
            }
            launchWhenResumed {
                viewModel.selectedTab.collect{index->
                    binding.giftTab.getTabAt(index)?.select()
                }
            }
            launchWhenResumed {
                viewModel.selectedPage.collect{page->
                    if(page>=0 && binding.giftPage.currentItem!=page){
                        binding.giftPage.setCurrentItem(page,false)
                    }
                    binding.dotIndicator.refreshDotList(page,pageAdapter.itemCount)
                }
            }
            launchWhenResumed {
                viewModel.wishOpened.collect {
                    // A null value means no result yet. Any non-null value shows the toast and
                    // refreshes the live bottom bar.
                    it?.let {
                        showToast("已开启许愿")
                        refreshLiveBottom()
                    }
                }
            }
            launchWhenResumed {
                viewModel.failures.collect{
                    it?.let {
                        // Taken once told: the state flow would drop the same failure again (a second wish short of beans).
                        viewModel.failures.value = null
                        // For a FailureWrapper whose errNo is 2202, the charge screen opens with
                        // its httpError instead of a toast. Other wrapped failures show a toast
                        // only when the message is non-empty. MsgFailure and every other failure
                        // always show a toast, using an empty string when there is no message.
                        when(it){
                            is Failure.FailureWrapper->{
                                val msg = it.msg?:""
                                if(it.errNo.toInt()==2202){
                                    GiftInjectHelper.gotoChargeActivity(requireContext(),it.httpError)
                                }else if (msg.isNotEmpty()){
                                    showToast(msg)
                                }
                            }
                            is Failure.MsgFailure->{
                                showToast(it.msg?:"")
                            }
                            else->{
                                showToast("")
                            }
                        }
                    }
                }
            }
            launchWhenResumed {
                viewModel.numList.collect{ list->
                    if(list.isNotEmpty()){
                        binding.numButton.visibility = View.VISIBLE
                    }
                    numListAdapter.setNumberList(list)
                    // Every row is redrawn after the new list is set.
                    numListAdapter.notifyDataSetChanged()
                }
            }
            launchWhenResumed {
                viewModel.selectedCount.collect{
                    binding.countText.text = "$it"
                }
            }
            launchWhenResumed {
                viewModel.numListVisible.collect{ visible->
                    binding.numRecycler.visibility = if(visible) View.VISIBLE else View.GONE
                }
            }
        }
    }


    override fun onDestroyView() {
        // Both adapters are fields that outlive the view. Detaching them before super drops their
        // link to the RecyclerViews being destroyed.
        binding.giftPage.adapter = null
        binding.numRecycler.adapter = null
        super.onDestroyView()
    }



}
