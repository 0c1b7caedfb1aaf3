/*
 * Shows one category of effects as a five-column grid and passes taps to a host. newInstance
 * stores a parcelable args object in the fragment's arguments, and args reads it back lazily, so
 * the fragment must be created with that bundle. The host found through dataHolder supplies a flow
 * of items for each category name and receives clicks. The view collects that flow while started
 * and hands each emitted list to the adapter.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.biz_live.yunxin.live.effect.EffectRenderItem
import com.peiliao.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.parcelize.Parcelize

class EffectFragment : Fragment() {
    val args: EffectFragmentArgs by lazy {
        // The !! throws if the arguments lack KEY_ARGS, for example when the fragment is built
        // with the plain constructor.
        requireArguments().getParcelable(KEY_ARGS)!!
    }

    // Nearest parent fragment implementing EffectDataHolder, otherwise the activity if it does
    val dataHolder: EffectDataHolder? by lazy {
        var p = parentFragment
        while (p!= null && p !is EffectDataHolder){
            p = p.parentFragment
        }
        // If no parent fragment qualifies, p ends as null and the activity is checked instead; as?
        // gives null rather than throwing when neither qualifies, so every use goes through ?.
        return@lazy (p ?: activity) as? EffectDataHolder
    }

    interface EffectDataHolder{
        fun getEffectFlow(name: String ): Flow<List<EffectRenderItem>>
        fun onEffectClick(effectRenderItem: EffectRenderItem)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val padding = Resource.dpToPx(30)
            setPadding(padding, Resource.dpToPx(20), padding, padding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view as RecyclerView
        // With no item animator, changes to the list are not animated.
        recyclerView.itemAnimator = null
        val adapter = EffectAdapter(
            object : EffectViewHolder.Listener {
                override fun onEffectClick(effect: EffectRenderItem) {
                    dataHolder?.onEffectClick(effect)
                }
            },
        )
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        recyclerView.adapter = adapter
        // The scope belongs to the view lifecycle, so collection is paused below STARTED, ends
        // when the view is destroyed, and starts again for a recreated view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            dataHolder?.getEffectFlow(args.categoryName)?.collect {
                adapter.onChanged(it)
            }
        }
    }

    @Parcelize
    data class EffectFragmentArgs constructor(
        val categoryName: String,
    ) : Parcelable

    companion object{
        private const val KEY_ARGS = "key_args"

        private fun EffectFragmentArgs.asBundle(): Bundle {
            return Bundle().apply {
                putParcelable(KEY_ARGS, this@asBundle)
            }
        }

        fun newInstance(args: EffectFragmentArgs): EffectFragment = EffectFragment().apply {
            arguments = args.asBundle()
        }
    }
}
