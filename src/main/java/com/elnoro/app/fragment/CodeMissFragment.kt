/*
 * Shows a screen whose only behavior is that the action bar's back click calls dismiss().
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.View
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentCodeMissBinding

class CodeMissFragment : BaseFragment<EmptyModel, FragmentCodeMissBinding>() {


    override fun initView(view: View, state: Bundle?) {
        // If binding or its action bar is null, no back handler is set.
        binding?.actionBarView?.setBackClick{
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
