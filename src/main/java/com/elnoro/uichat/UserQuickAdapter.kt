package com.elnoro.uichat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.R
import com.elnoro.chat.entity.entity.UserQuickMsg
import com.netease.nimlib.sdk.msg.MessageBuilder

/**
 * The chat screen's strip of the user's quick messages: a tap sends that text to the open chat
 * through the screen, like typed text.
 */
class UserQuickAdapter(private val list: List<UserQuickMsg>?) : RecyclerView.Adapter<UserQuickAdapter.ViewHolder>() {

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list?.get(position) ?: return
        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)!!
        title.text = item.content
        title.setOnClickListener {
            val screen = FragmentManager.findFragment<ElnoroMessageFragment>(it)
            screen.sendMessage(MessageBuilder.createTextMessage(screen.viewModel.otherUid, screen.viewModel.sessionType, item.content))
            screen.ldElnoroEvent("chat_fastmsg_ck")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(View.inflate(parent.context, R.layout.item_shortcuts, null))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
