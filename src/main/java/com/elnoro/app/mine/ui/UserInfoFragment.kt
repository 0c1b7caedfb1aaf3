package com.elnoro.app.mine.ui

import android.os.Bundle
import com.elnoro.baselibrary.fragment.NavigationFragment

/**
 * Entry of a user's profile page, for the "userId" argument (mine tab part), as the app's deep links and menus open it in a CoreActivity; its content
 * comes with that part.
 */
class UserInfoFragment : NavigationFragment() {
    companion object {
        fun newInstance(userId: String): UserInfoFragment = UserInfoFragment().apply {
            arguments = Bundle().apply { putString("userId", userId) }
        }
    }
}
