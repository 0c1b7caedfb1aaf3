/*
 * Builds a new MessageBannerFragment on each call. Its arguments bundle holds MessageBannerArgs
 * for friends_conversation under key_args.
 */
package com.elnoro.uichat

import android.os.Bundle
import androidx.fragment.app.Fragment

internal object GameBannerFragmentInfo : () -> Fragment {
    override fun invoke(): Fragment {
        val args = MessageBannerFragment.Companion.MessageBannerArgs("friends_conversation")
        val bundle = Bundle()
        bundle.putParcelable("key_args", args)
        val fragment: Fragment = MessageBannerFragment()
        fragment.arguments = bundle
        return fragment
    }
}
