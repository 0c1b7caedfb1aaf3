/*
 * Shows the summary a host sees after the room closes. It is filled from two optional extras that
 * start puts in the intent: the stop reason and the server's CloseRoomBean. Each missing value
 * falls back to a default, so the page still opens when neither extra is given.
 */
package com.elnoro.app.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.R
import com.netease.yunxin.lib_live_room_service.repository.CloseRoomBean
import java.io.Serializable

/**
 * The host's end page after the room closed: why it stopped (when the server stopped it) and the
 * room's watches, beans, duration and new followers.
 */
class LiveEndActivity : AppCompatActivity() {

    /**
     * Serializable so it can travel as an intent extra.
     */
    class StopLiveReason(val title: String, val reason: String) : Serializable

    companion object {
        fun start(context: Context, reason: StopLiveReason?, bean: CloseRoomBean?) {
            context.startActivity(Intent(context, LiveEndActivity::class.java).apply {
                putExtra("reason", reason)
                putExtra("bean", bean)
                // Starting from a context that is not an Activity, such as the application, needs
                // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
                if (context !is android.app.Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_end)
        // A missing extra gives null, which the nullable cast keeps.
        val reason = intent.getSerializableExtra("reason") as StopLiveReason?
        val bean = intent.getParcelableExtra<CloseRoomBean>("bean")
        // ifEmpty turns an empty title into null, so an empty or missing title both fall back to
        // the default string.
        findViewById<TextView>(R.id.tv_end_title)?.text = reason?.title?.ifEmpty { null } ?: getString(R.string.live_end_title)
        findViewById<TextView>(R.id.tv_end_reason)?.apply {
            text = reason?.reason
            // The reason line is hidden when the reason is null or empty.
            visibility = if (reason?.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // If the bean or a field is missing, each count shows "0" and the duration shows
        // "00:00:00".
        findViewById<TextView>(R.id.tv_end_watches)?.text = bean?.watches ?: "0"
        findViewById<TextView>(R.id.tv_end_beans)?.text = bean?.beans ?: "0"
        findViewById<TextView>(R.id.tv_end_duration)?.text = bean?.duration ?: "00:00:00"
        findViewById<TextView>(R.id.tv_end_followers)?.text = bean?.followers ?: "0"
        findViewById<View>(R.id.tv_end_close)?.setOnClickListener { finish() }
    }
}
