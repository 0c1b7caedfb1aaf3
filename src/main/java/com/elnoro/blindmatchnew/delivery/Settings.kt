package com.elnoro.blindmatchnew.delivery

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens the system picker for one video; the fragment gets it in onActivityResult with request
 * code 2001 and the path in "extra_result_selection_path".
 */
object Settings {
    fun openSingleVideo(fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 2001)
    }
}
