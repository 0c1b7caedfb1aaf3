package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.elnoro.baselibrary.fragment.NavigationFragment

/**
 * The one-line editor of a text about a user; type 2 is the remark the signed-in user gives
 * another user. Saving hands the trimmed text back to the page that opened it (result 203 with
 * "name", as the chat's pages read it) and closes.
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
                setResult(203, Bundle().apply { putString("name", input.text.toString().trim()) })
                pop()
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
