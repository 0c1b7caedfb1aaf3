/*
 * Lets RecyclerView items be reordered by vertical drag, passing each move and the end of the drag
 * to an IDragSwipe listener. Dragging is armed once per gesture: a caller sets dragEnabled to
 * true, and clearView resets it to false when the item settles. The caller therefore has to enable
 * it again before every drag.
 */
package com.elnoro.uichat.adapter

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.dp2px

class DragSwipeCallback : ItemTouchHelper.Callback() {
    var dragEnabled = false
    var dragListener: IDragSwipe? = null
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Reset here so that later gestures cannot start a drag unless the caller arms it again.
        dragEnabled = false
        dragListener?.onDragFinished()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Zero flags means ItemTouchHelper starts neither a drag nor a swipe for this holder.
        if (!dragEnabled) {
            return 0;
        }
        // Swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Lifts the item by 4dp while the finger holds it and drops it back to 0 as it
            // settles.
            viewHolder.itemView.translationZ = (if (isCurrentlyActive) 4 else 0).dp2px().toFloat()
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        dragListener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move was accepted. The listener must then move
        // the data and notify the adapter.
        return true
    }
}
