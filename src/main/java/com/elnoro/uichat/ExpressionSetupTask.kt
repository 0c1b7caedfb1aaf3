/*
 * Binds the expression adapter to a horizontal list, then collects the view model's
 * expressionEvents flow and shows, refills or hides that list on each emission. run suspends for
 * as long as the collection lasts, so the caller's coroutine stays busy with it.
 */
package com.elnoro.uichat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import kotlinx.coroutines.flow.collect

class ExpressionSetupTask(private val fragment: ElnoroMessageFragment) {
    suspend fun run() {
        val recyclerView = fragment.bindingOf()?.firstRecyclerView
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = fragment.expressionAdapter
        }
        // An empty emission only hides the list and leaves the adapter's old items in place; a
        // non-empty one replaces every item and redraws.
        fragment.viewModelOf().expressionEvents.collect { expressions ->
            if (expressions.isEmpty()) {
                hide(fragment.bindingOf()?.firstRecyclerView)
            } else {
                show(fragment.bindingOf()?.firstRecyclerView)
                val expressionAdapter = fragment.expressionAdapter
                expressionAdapter.items.clear()
                if (expressions.isNotEmpty()) {
                    expressionAdapter.items.addAll(expressions)
                }
                expressionAdapter.notifyDataSetChanged()
            }
        }
    }
}
