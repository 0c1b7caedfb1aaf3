/*
 * Shows a list of FlyBean options in a RecyclerView, where each row has an image, a lock marker
 * and a selected state, and turns taps into a single selection. setData swaps in the backing list
 * and redraws everything. onBindViewHolder fills each row through ViewHolder.setData and sends its
 * clicks to handleItemClick. For a locked item handleItemClick toasts the reason. For an unlocked
 * item it clears the previous check, marks the tapped bean and records it in FlyCommentManager's
 * shared check bean. The beans' isCheck flags hold the selection state that the rows read.
 */
package com.bralefen.views.emojiedit.liveflyscreenview

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.engine.imageloader.FrescoImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.im.R
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

class LiveFlyScreenAdapter : RecyclerView.Adapter<LiveFlyScreenAdapter.ViewHolder>() {
    /**
     * Called after any tap on an unlocked item, whether or not that item was already checked.
     */
    interface Listener {
        fun onSelectListener()
    }

    var listener: Listener? = null
    private var datas: ArrayList<FlyBean> = arrayListOf()
    /**
     * Unchecks only the first checked bean it finds and redraws just that row, so it relies on at
     * most one bean being checked at a time, which handleItemClick keeps.
     */
    private fun clearSelectState() {
        if (datas.isNullOrEmpty()) {
            return
        }
        for ((index, data) in datas.withIndex()) {
            if (data.isCheck) {
                data.isCheck = false
                notifyItemChanged(index)
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Null or empty input is ignored, so the previous list stays on screen. A different list
     * clears the old one first, and the adapter then holds the caller's list itself rather than a
     * copy.
     */
    fun setData(flyscreenList: ArrayList<FlyBean>?) {
        if (flyscreenList.isNullOrEmpty()) {
            return
        }
        if (datas !== flyscreenList) {
            datas.clear()
        }
        datas = flyscreenList
        notifyDataSetChanged()
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val adapterPosition = holder.adapterPosition
        val bean = datas[adapterPosition]
        holder.setData(bean)
        // The click captures the bean and position from this bind, and a later rebind replaces the
        // listener.
        holder.itemView.setOnClickListener { v ->
            LiveFlyScreenAdapter.handleItemClick(bean, this, adapterPosition, v)
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View = LayoutInflater.from(parent.context).inflate(R.layout.fy_item_fly_select, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(data: FlyBean) {
            val fresco = itemView.findViewById<SimpleDraweeView>(R.id.iv_icon)
            val leftTop = itemView.findViewById<ImageView>(R.id.iv_left_top)
            val check = itemView.findViewById<ImageView>(R.id.iv_check)
            val locked = data.isLockState()
            leftTop.visibility = if (locked) View.VISIBLE else View.INVISIBLE
            check.visibility = if (data.isLockState()) View.VISIBLE else View.INVISIBLE
            val pic = data.pic
            // A null or empty pic falls back to a fixed drawable resource; otherwise pic is loaded
            // as an image.
            if (pic != null) {
                if (pic.isEmpty()) {
                    FrescoImageLoader.getInstance().loadResource(fresco, 2131231196)
                } else {
                    FrescoImageLoader.getInstance().loadImage(fresco, data.pic)
                }
            } else {
                FrescoImageLoader.getInstance().loadResource(fresco, 2131231196)
            }
            // Locked rows get no background and unlocked rows get a fixed drawable; isSelected
            // mirrors the check flag so state-based drawables show the selection.
            itemView.setBackgroundResource(if (data.isLockState()) 0 else 2131231158)
            itemView.isSelected = data.isCheck
        }
    }

    companion object {
        fun handleItemClick(mFlyBean: FlyBean, adapter: LiveFlyScreenAdapter, position: Int, view: View) {
            Tracker.onClick(view)

            if (mFlyBean.isLockState()) {
                // When the bean has no click_toast, the message is built from its required user
                // level.
                val toast = if (TextUtils.isEmpty(mFlyBean.click_toast)) {
                    StringUtils.getString(R.string.wallet_buy_fly_comment_need_level, mFlyBean.limituserlevel)
                } else {
                    mFlyBean.click_toast
                }
                ToastUtils.showToast(view.context, toast)
            } else {
                ToastUtils.showToast(view.context, StringUtils.getString(R.string.wallet_buy_fly_comment, mFlyBean.card_amount, mFlyBean.amount))
                // Tapping an item that is already checked only shows the price toast and notifies
                // the listener.
                if (!mFlyBean.isCheck) {
                    adapter.clearSelectState()
                    mFlyBean.isCheck = true
                    view.isSelected = true
                    // The shared check bean is created on first use, then overwritten with this
                    // bean and its position and saved.
                    if (FlyCommentManager.getInstance().getFlyScreenCheckBean() == null) {
                        FlyCommentManager.getInstance().setFlyScreenCheckBean(FlyScreenCheckBean())
                    }
                    val flyScreenCheckBean = FlyCommentManager.getInstance().getFlyScreenCheckBean()
                    flyScreenCheckBean.mFlyBean = mFlyBean
                    flyScreenCheckBean.position = position
                    FlyCommentManager.getInstance().setSaveCheckFlyBean(flyScreenCheckBean)
                }
                adapter.listener?.onSelectListener()
            }
        }
    }
}
