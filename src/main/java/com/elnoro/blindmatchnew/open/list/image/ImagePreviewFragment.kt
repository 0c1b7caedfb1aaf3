/*
 * A fragment built on BaseFragment with ImagePreviewViewModel and its generated binding; its
 * initView hook adds no setup of its own.
 */
package com.elnoro.blindmatchnew.open.list.image

import android.os.Bundle
import android.view.View
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.blindmatchnew.databinding.FragmentBlindMatchImagePreviewBinding

class ImagePreviewFragment : BaseFragment<ImagePreviewViewModel, FragmentBlindMatchImagePreviewBinding>() {

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

}
