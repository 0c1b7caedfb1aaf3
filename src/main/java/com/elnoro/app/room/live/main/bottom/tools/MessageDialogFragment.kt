/*
 * Shows a panel that hosts the recent-contacts list as a child fragment and closes when the outer
 * area is tapped. It reads optional room arguments from the bundle, reuses a restored contacts
 * fragment found by tag or builds a new one from those arguments, and attaches a click listener to
 * it. Clicks open either a chat screen or a list screen on top of the host NavigationActivity's
 * main_content container with a modal animation.
 */
package com.elnoro.app.room.live.main.bottom.tools

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.im.ui.ElnoroRecentContactsFragment
import com.elnoro.app.mine.ui.ViewPageListFragment
import com.elnoro.baselibrary.activity.NavigationActivity
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.utils.isActivityInvalid
import com.elnoro.chat.databinding.DialogMessageLiveBinding
import com.elnoro.chat.room.live.main.bottom.LiveBottomInterface
import com.elnoro.chat.room.live.main.bottom.dismiss
import com.elnoro.uichat.ElnoroMessageFragment
import kotlinx.parcelize.Parcelize

class MessageDialogFragment : Fragment(), LiveBottomInterface {
    private lateinit var binding: DialogMessageLiveBinding
    /**
     * Stays null when the bundle lacks "key_proom_message", so the contacts fragment then gets
     * null for all four values.
     */
    private var roomSettingArgs: RoomSettingArgs? = null
    companion object {
        @Parcelize
        data class RoomSettingArgs(
            val avatar: String?,
            val imAccid: String?,
            val uid: String?,
            val nickname: String?,
        ) : Parcelable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMessageLiveBinding.inflate(inflater, container, false)
        roomSettingArgs = arguments?.getParcelable("key_proom_message")
        // Tapping the area around the dialog content calls the imported dismiss helper.
        binding.outView.setOnClickListener {
            dismiss()
        }
        // After recreation the child fragment manager may already hold the contacts fragment under
        // this tag, so reusing it avoids stacking a second copy.
        val existing = childFragmentManager.findFragmentByTag("message_dialog_fragment") as? ElnoroRecentContactsFragment
        val fragment = existing ?: ElnoroRecentContactsFragment(roomSettingArgs?.avatar,roomSettingArgs?.imAccid,roomSettingArgs?.uid,roomSettingArgs?.nickname)
        // The listener is set on both a new and a restored fragment, so a restored fragment gets a
        // listener tied to this instance.
        fragment.setOnElnoroClickListener(object : ElnoroRecentContactsFragment.OnElnoroClickListener {
            override fun onP2PSession(recent: String) {
                // Both callbacks stop here if the activity is not valid, and do nothing when the
                // host is not a NavigationActivity.
                if(activity.isActivityInvalid()) return
                if (activity is NavigationActivity) {
                    val activity = activity as NavigationActivity
                    FragmentHelper.addFragment(
                        activity.supportFragmentManager,
                        R.id.main_content,
                            ElnoroMessageFragment.newInstance(
                                recent,
                                SessionHelper.getP2pCustomization()
                            ),
                        PresentAnimation.Modal
                    )
                }
            }

            override fun onViewPageListFragment() {
                if(activity.isActivityInvalid()) return
                if (activity is NavigationActivity) {
                    val activity = activity as NavigationActivity
                    FragmentHelper.addFragment(
                        activity.supportFragmentManager,
                        R.id.main_content,
                        ViewPageListFragment.newInstance(
                            2,
                            true,
                            UserUtils.getUserId(),
                            true,
                            true
                        ),
                        PresentAnimation.Modal)
                }
            }

        })
       // Only a newly built fragment is added; commitAllowingStateLoss lets the add go through
       // even after state is saved, but such an add is not kept in the saved state.
       if (existing == null) {
           childFragmentManager.beginTransaction().add(R.id.dialog_fragment,fragment,"message_dialog_fragment").commitAllowingStateLoss()
       }
        return binding.root
    }

}
