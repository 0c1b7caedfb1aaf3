/*
 * Turns each privacy switch tap into an action chosen by index. Location is handled locally
 * through a stored flag and a permission request. The other switches send the opposite of their
 * current state to the server through the view model's savePrivacy. None of those server-backed
 * switches changes its view here.
 */
package com.elnoro.app.mine.ui

import android.Manifest
import android.view.View
import com.bralefen.user.UserUtils
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.chat.databinding.FragmentPrivacysettingsBinding
import com.elnoro.chat.entity.user.UserServiceCreator
import org.json.JSONObject

/**
 * The privacy page's switches, by [index]: 0 location (turned on only once the location permission
 * is granted, see PermissionResultListener), 1 gift wall and 2 charm level (profile switches "Y"/"N"),
 * 3 the match switch. The saved ones show again when the user is stored anew (LiveDataObserver kind 1).
 */
class SettingToggleListener(
    private val binding: FragmentPrivacysettingsBinding,
    private val fragment: PrivacySettingsFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val viewModel = fragment.viewModel
        when (index) {
            0 -> {
                // Turning location off needs no permission and no server call: the flag is stored
                // as false and the switch is cleared at once.
                if (binding.ivLocation.isSelected) {
                    MMKVUtils.getMmkv().edit().putBoolean("MMKV_KEY_LOCATION", false).apply()
                    binding.ivLocation.isSelected = false
                } else {
                    // Asks for both fine and coarse location. The answer goes to
                    // PermissionResultListener for as long as the view lives.
                    LivePermissions(fragment).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .observe(fragment.viewLifecycleOwner) { PermissionResultListener(binding, fragment).invoke(it) }
                }
            }
            1 -> {
                // Sends the flipped value: a selected gift wall switch sends "N", an unselected
                // one sends "Y". Charm level below works the same way.
                val profiles = JSONObject().put("gift_wall_visible", if (binding.ivGiftWall.isSelected) "N" else "Y")
                viewModel.savePrivacy { UserServiceCreator.service.modifyUserInfo(profiles.toString()) }
            }
            2 -> {
                val profiles = JSONObject().put("charm_level_visible", if (binding.ivCharmLevel.isSelected) "N" else "Y")
                viewModel.savePrivacy { UserServiceCreator.service.modifyUserInfo(profiles.toString()) }
            }
            else -> {
                // Flips the stored match switch: true sends 0, false sends 1.
                val switch = if (UserUtils.getPeipeiMatchSwitch()) 0 else 1
                viewModel.savePrivacy { UserServiceCreator.service.setMatchSwitch(switch) }
            }
        }
    }
}
