package com.netease.biz_live.yunxin.live.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.netease.biz_live.databinding.ViewDialogChoiceLayoutBinding

/**
 * A two-choice dialog: a title, a text and a positive and a negative button; a tap on either runs
 * its listener and closes the dialog.
 */
class ChoiceDialog(context: Context) : Dialog(context) {

    private val binding = ViewDialogChoiceLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
    }

    override fun setTitle(title: CharSequence?) {
        binding.tvDialogTitle.text = title
    }

    fun setContent(content: CharSequence): ChoiceDialog {
        binding.tvDialogContent.text = content
        return this
    }

    fun setPositive(text: CharSequence, listener: View.OnClickListener?): ChoiceDialog {
        binding.tvDialogPositive.text = text
        binding.tvDialogPositive.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
        return this
    }

    fun setNegative(text: CharSequence, listener: View.OnClickListener?): ChoiceDialog {
        binding.tvDialogNegative.text = text
        binding.tvDialogNegative.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
        return this
    }
}
