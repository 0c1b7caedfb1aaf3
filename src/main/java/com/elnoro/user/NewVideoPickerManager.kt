package com.elnoro.user

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zhihu.matisse.ui.MatisseActivity

/**
 * Opens the video picker for [Fragment]; the picked video comes back to the fragment's
 * onActivityResult under requestCode, as a GLImage list under "extra_result_items".
 */
object NewVideoPickerManager {
    fun openVideoPicker(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), MatisseActivity::class.java).setType("video/*"),
            requestCode
        )
    }
}
