/*
 * Shows the teenager mode screen: an optional notice dialog and a text view handled by the
 * constructor flag, then a two-column grid of entries from the cloud-controlled
 * teenager_video_list. The list is loaded in a coroutine once the fragment is resumed and copied
 * into entities. The adapter reads that same list for its count and for each bound row. Each row
 * gets a TeenagerItemClickListener given its position.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.control.getCloudList
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.setRoundCorner
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentTeenagerlistBinding
import com.elnoro.chat.databinding.ItemTeenagerBinding
import lambdas.TeenagerItemClickListener

class TeenagerFragment(
    private val teenagerMode: Boolean = false,
) : BaseFragment<LoginViewModel, FragmentTeenagerlistBinding>() {

    val entities = ArrayList<TeenagerEntity>()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->

            if (teenagerMode) {
                // With teenagerMode set, the notice is shown and the text view is hidden but keeps
                // its layout space.
                showConfirmDialog(requireContext(),
                    "已切换到青少年模式",
                    "通过实名信息检测到你是未成年人，只能使用青少年模式",
                    confirmText = "知道了",
                    cancelText = ""
                )
                binding.textView.visibility = View.INVISIBLE
            } else {
                binding.textView.visibility = View.VISIBLE
            }

            binding.textView.setOnClickListener(ActionClickListener(this, 13))

        }


        lifecycleScope.launchWhenResumed {
            val list = getCloudList(
                "teenager_video_list",
                TeenagerEntity::class.java,
                emptyList()
            )
            // An empty or missing cloud list leaves the grid without a layout manager or adapter,
            // so nothing is shown.
            if (list.isNotEmpty()) {
                entities.addAll(list)

                binding?.run {
                    recyclerView.run {
                        layoutManager = GridLayoutManager(this@TeenagerFragment.context, 2)
                    }
                    val adapter = TeenagerAdapter()
                    recyclerView.adapter = adapter
                }


            }

        }

    }

    override fun onBackPressed(): Boolean {
        return true
    }


    @Keep
    data class TeenagerEntity(val title: String, val img: String, val url: String)

    inner class TeenagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            // A null parent means the item root's own layout width and height attributes are not
            // applied.
            val view = View.inflate(
                parent.context,
                R.layout.item_teenager,
                null
            )
            return TeenagerViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TeenagerViewHolder) {
                holder.binding?.run {
                    // position indexes entities directly, which stays in range because
                    // getItemCount returns the size of the same list.
                    titleText.text = entities[position].title
                    avatarImage.loadImage(holder.itemView.context, entities[position].img)
                    root.setOnClickListener(
                        TeenagerItemClickListener(
                            this@TeenagerFragment,
                            position,
                            1
                        )
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return entities.size
        }
    }

    /**
     * Binding and the 6 dp corner rounding happen once per holder here rather than on every bind.
     */
    class TeenagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: ItemTeenagerBinding? = null

        init {
            binding = ItemTeenagerBinding.bind(itemView)

            binding?.avatarImage?.run {
                setRoundCorner(dp2px(6).toFloat())
            }

        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
