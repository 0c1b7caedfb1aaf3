package com.elnoro.blindmatchnew.delivery

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zhihu.matisse.ui.MatisseActivity

/**
 * Opens the picker for one video; the fragment gets it in onActivityResult with request code 2001
 * and the path in "extra_result_selection_path".
 */
object Settings {
    fun openSingleVideo(fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(fragment.requireContext(), MatisseActivity::class.java).setType("video/*"), 2001)
    }
}
