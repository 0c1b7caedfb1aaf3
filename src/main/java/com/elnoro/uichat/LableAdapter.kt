/*
 * Shows quick-message labels in a RecyclerView. Each row displays a UserQuickMsg's content and
 * sends that item to onItemClick when tapped. Only the last row shows the add button, which calls
 * onAddClick. Both callbacks default to doing nothing.
 */
package com.elnoro.uichat

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.R
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.chat.entity.entity.UserQuickMsg

class LableAdapter(
    val list: List<UserQuickMsg>,
    val onItemClick: (UserQuickMsg) -> Unit = {},
    val onAddClick: () -> Unit = {}
) : RecyclerView.Adapter<LableAdapter.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! throws if item_shortcuts lacks img_add.
        val imgAdd = holder.itemView.findViewById<ImageView>(R.id.img_add)!!
        // Reset on every bind because holders are reused; a holder that was last before would
        // otherwise keep showing the button.
        imgAdd.hide()
        // The last item gets extra right padding and shows the add button
        if (position == list.size - 1) {
            // With 3 items only position 2 gets the 150 dp right padding.
            holder.itemView.setPadding(4.dp2px(), 0, 150.dp2px(), 0)
            imgAdd.show()
        } else {
            // Restores normal padding on reused holders that were last before.
            holder.itemView.setPadding(4.dp2px(), 0, 4.dp2px(), 0)
        }
        val textView = holder.itemView.findViewById<TextView>(R.id.tv_title)!!
        textView.text = list[position].content
        // The lambda keeps the position from bind time and reads list there on click.
        textView.setOnClickListener {
            onItemClick.invoke(list[position])
        }
        imgAdd.setOnClickListener {
            onAddClick.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_shortcuts, null)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
