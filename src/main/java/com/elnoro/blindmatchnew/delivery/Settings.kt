package com.elnoro.blindmatchnew.delivery

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zhihu.matisse.ui.MatisseActivity

/**
 * Opens the picker for one video (request code 2001) or one image (2000); the fragment gets it in
 * onActivityResult with the path in "extra_result_selection_path".
 */
object Settings {
    fun openSingleVideo(fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(fragment.requireContext(), MatisseActivity::class.java).setType("video/*"), 2001)
    }

    fun openSingleImage(fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(fragment.requireContext(), MatisseActivity::class.java).setType("image/*"), 2000)
    }
}
