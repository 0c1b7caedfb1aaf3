/*
 * A confirmation dialog with cancel and confirm buttons and a check toggle, wired to click
 * handlers when it is built. Either button dismisses the dialog first and then notifies the
 * optional listener. The toggle flips mIsCheck, swaps the check icon and reports the new value.
 */
package com.bralefen.proom.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bralefen.R

class ItemCardConfirmDialog(context: Context, theme:Int): Dialog(context, theme) {

    private var mClickBtnListener: OnClickBtnListener? = null

    /**
     * Starts true. setChoose changes it and sets the icon without calling the listener.
     */
    private var mIsCheck = true

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Inflated with no parent and then set as the dialog's content. The requireViewById calls
        // below rely on the views it contains.
        val contentView = LayoutInflater.from(context).inflate(R.layout.pay_item_card_send_confirm_dialog, null)
        setContentView(contentView)

        requireViewById<Button>(R.id.btn_cancel).setOnClickListener { onCancelClick(it) }
        requireViewById<Button>(R.id.btn_confirm).setOnClickListener { onConfirmClick(it) }
        requireViewById<FrameLayout>(R.id.fl_check).setOnClickListener { onCheckClick(it) }
    }

    fun setChoose(isChoose:Boolean) {
        mIsCheck = isChoose
        if (isChoose) {
            requireViewById<ImageView>(R.id.iv_check).setImageResource(R.drawable.ic_select_circle)
        } else {
            requireViewById<ImageView>(R.id.iv_check).setImageResource(R.drawable.ic_unselect_circle)
        }
    }

    fun setClickBtnListener(listener: OnClickBtnListener) {
        mClickBtnListener = listener
    }

    fun setContent(content:CharSequence) {
        requireViewById<TextView>(R.id.tv_content).setText(content)
    }


    /**
     * The dialog is dismissed before the listener runs. If no listener is set, the click only
     * closes the dialog.
     */
    fun onConfirmClick(view: View) {
        this@ItemCardConfirmDialog.dismiss()
        mClickBtnListener?.onClickOk()
    }

    fun onCancelClick(view: View) {
        this@ItemCardConfirmDialog.dismiss()
        mClickBtnListener?.onClickCancel()
    }

    /**
     * For example, a tap while checked sets false, shows the unselected icon and calls
     * onClickCheck(false).
     */
    fun onCheckClick(view: View) {
        if (mIsCheck) {
            mIsCheck = false
            this.requireViewById<ImageView>(R.id.iv_check).setImageResource(R.drawable.ic_unselect_circle)
        } else {
            mIsCheck = true
            this@ItemCardConfirmDialog.requireViewById<ImageView>(R.id.iv_check).setImageResource(R.drawable.ic_select_circle)
        }
        mClickBtnListener?.onClickCheck(mIsCheck)
    }
}
