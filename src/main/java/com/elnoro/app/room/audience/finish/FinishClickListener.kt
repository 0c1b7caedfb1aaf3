/*
 * Each click is first reported to Tracker, then handled by its branch. The close branch climbs the
 * parent-fragment chain and finishes the activity it settles on. The follow and unfollow branches
 * send the anchor's uid with source "watch_finish". On success they toast errorTag and switch the
 * fragment's follow buttons.
 */
package com.elnoro.app.room.audience.finish

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.ToastUtils
import com.elnoro.baselibrary.utils.FollowUtils

/**
 * Click handler of the finish page: type 0 closes the page, 1 follows the anchor, any other type unfollows.
 */
class FinishClickListener(
    private val fragment: FinishFragment, private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                Tracker.onClick(view)
                // The loop runs until parentFragment is null. The finish then falls back to the
                // activity that hosts this fragment whenever the cast yields no Activity.
                var fragment: Fragment? = fragment.parentFragment
                while (fragment != null && (fragment as Any) !is Activity) {
                    fragment = fragment.parentFragment
                }

                ((fragment as Any?) as? Activity ?: this.fragment.activity)?.finish()
            }
            1 -> {
                Tracker.onClick(view)
                // A null anchor sends an empty uid. The success code is ignored; only errorTag is
                // shown.
                FollowUtils.instance.follow(
                    fragment.auchor?.uid ?: "",
                    null,
                    fromSource = "watch_finish",
                    success = { code, errorTag ->
                        ToastUtils.showToast(errorTag)
                        fragment.updateFollowState(true)
                    })
            }
            else -> {
                Tracker.onClick(view)
                FollowUtils.instance.unFollow(
                    fragment.auchor?.uid ?: "",
                    null,
                    fromSource = "watch_finish",
                    success = { code, errorTag ->
                        ToastUtils.showToast(errorTag)
                        fragment.updateFollowState(false)
                    })
            }
        }
    }

}
