package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.message.MessageServiceCreator
import kotlinx.coroutines.launch

/**
 * The one-line editor of a text about a user; type 2 is the remark the signed-in user gives
 * another user (saved on the server first). Saving hands the trimmed text back to the page that opened it
 * (result 203 with "name", as the chat's pages read it) and closes.
 */
class EditFragment : NavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val input = EditText(context).apply {
            setSingleLine()
            setText(arguments?.getString("name").orEmpty())
        }
        val save = TextView(context).apply {
            text = "保存"
            setOnClickListener {
                val name = input.text.toString().trim()
                if (arguments?.getInt("type") != 2) {
                    setResult(203, Bundle().apply { putString("name", name) })
                    pop()
                    return@setOnClickListener
                }
                // The remark is kept by the server (/privateChat/setNameComment) before the page hands it back.
                lifecycleScope.launch {
                    launchService({ MessageServiceCreator.service.setNameComment(arguments?.getString("uid").orEmpty(), name) }, {
                        setResult(203, Bundle().apply { putString("name", name) })
                        pop()
                    }, { ToastExt.show(it?.msg()) })
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(save)
        }
    }

    companion object {
        fun newInstance(type: Int, uid: String, name: String): EditFragment = EditFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putString("uid", uid)
                putString("name", name)
            }
        }
    }
}
