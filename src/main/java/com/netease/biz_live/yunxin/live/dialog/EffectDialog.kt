/*
 * Shows effect categories as swipeable tabbed pages in a bottom dialog. The view model supplies
 * the category list, the items for each tab and the currently used effect. Tab pages reach the
 * view model through the EffectDataHolder methods here, which read item flows and forward clicks.
 * When the used effect changes, its paths go into propData.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.faceunity.nama.data.PropDataFactory
import com.faceunity.nama.entity.PropBean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.netease.biz_live.R
import com.netease.biz_live.yunxin.live.effect.EffectPageStatus
import com.netease.biz_live.yunxin.live.effect.EffectRenderItem
import com.netease.biz_live.yunxin.live.effect.EffectViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class EffectDialog : BaseBottomDialog(), EffectFragment.EffectDataHolder {

    companion object {
        const val TAG = "EffectDialog"
    }

    /**
     * The view model is scoped to this dialog, so every tab page asking through this holder shares
     * the same state.
     */
    private val vm: EffectViewModel by viewModels()

    lateinit var recyclerView: RecyclerView

    val propData: PropDataFactory = PropDataFactory(0)

    override fun getResourceLayout(): Int = R.layout.effect_dialog_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each tab page asks for its items by its category name, so a name must match an entry from
     * effectCategoryFlow.
     */
    override fun getEffectFlow(name: String): Flow<List<EffectRenderItem>> {
        return vm.effectTabFlow(name)
    }

    override fun onEffectClick(effectRenderItem: EffectRenderItem) {
        vm.onEffectSelected(effectRenderItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is initialised with the view's scope before any collector starts, so its
        // work stops when the view is destroyed.
        vm.init(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            vm.pageStatus.collect {
                if (it is EffectPageStatus.Loading) {

                } else if (it is EffectPageStatus.Failed) {

                } else if (it is EffectPageStatus.Content) {

                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Every emitted category list rebuilds the pager, tabs and reset listener from
            // scratch.
            vm.effectCategoryFlow.collect {
                buildViewPager(view, it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            vm.effectUsed.collect {
                // Each used effect is wrapped with its category path and resource path before
                // being handed to propData.
                propData.b(PropBean(it.categoryPath, it.resourcePath))
            }
        }
    }

    fun buildViewPager(rootView: View, categoryNames: List<String>) {
        val viewPager = rootView.findViewById<ViewPager2>(R.id.effect_vp)!!
        //disable fragment state storage
        viewPager.isSaveEnabled = false
        viewPager.adapter = EffectFragmentAdapter(categoryNames, this)
        val tabLayout = rootView.findViewById<TabLayout>(R.id.tab_layout)!!
        // The tab at position i is titled categoryNames[i], which ties tab order to the list the
        // adapter was given.
        TabLayoutMediator(tabLayout, viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = categoryNames[position]
        }).attach()
        rootView.findViewById<View>(R.id.reset_btn)!!.setOnClickListener {
            vm.clearSelect()
        }
    }

}
