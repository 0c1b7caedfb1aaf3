/*
 * Start page for avatar verification. It shows a sample image chosen by gender and shows a tip
 * toast when the title or action bar is tapped. Tapping upload moves to the result page.
 */
package com.elnoro.user

import android.os.Bundle
import android.view.View
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.user.databinding.FragmentHeadIconVerifiedBinding

class UserHeadImageVerifiedFragment : BaseFragment<UserViewModel, FragmentHeadIconVerifiedBinding>() {
    companion object {}

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Because of the safe call, init is skipped when no facade has been injected.
        UserInjectHelper.zimFacadeInterface?.init(context)
        binding?.let { fragmentbinding ->
            val gender = UserUtils.getIntUserGender()
            // Gender 1 shows the man sample. Any other value, including an unknown gender, shows
            // the women sample.
            if (gender == 1) {
                fragmentbinding.imageView.setImageResource(R.drawable.man)
            }else{
                fragmentbinding.imageView.setImageResource(R.drawable.women)
            }
            // The title and the action bar show the same tip.
            fragmentbinding.titleText.setOnClickListener {
                toastImageVerifyView()
            }
            fragmentbinding.actionBar.setOnClickListener {
                toastImageVerifyView()
            }
            // The face check and the avatar comparison run on the result page.
            fragmentbinding.upload.setOnClickListener {
                present(UserHeadImageVerifiedResultFragment())
            }

        }
    }

    /** Tells how the avatar check goes: a clear photo of the user's own face. */
    private fun toastImageVerifyView() = ToastExt.show(getString(R.string.image_verify_tip))
}
