package com.elnoro.app.utils

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.R
import com.elnoro.chat.entity.entity.MatchInfoEntity

/**
 * Binds the matching notice float ([layoutId] is either notice layout; both hold the same views):
 * the match entity's title, and a tap on the notice closes the float and starts the match call
 * from [activity].
 */
class FloatCallback(
    private val entity: MatchInfoEntity,
    private val layoutId: Int,
    private val activity: AppCompatActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.tv_match_notice_title)?.text = entity.title
        view.setOnClickListener {
            EasyMatchingManager.dismissFloat()
            EasyMatchingManager.startMatchCall(activity, entity, false)
        }
    }
}
