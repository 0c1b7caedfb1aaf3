/*
 * Reacts to the input panel: while it is open, both fragment containers and both images are
 * hidden, and on close they are shown again. Typed expression text always cancels the previous
 * search job before a new one may start.
 */
package com.elnoro.uichat

import android.view.View
import androidx.lifecycle.viewModelScope
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.log
import com.elnoro.uichat.input.InputPanel
import kotlinx.coroutines.launch

class ParseIntentInputListener(private val fragment: ElnoroMessageFragment) : InputPanel.OnInputPanelListener{
    override fun onPanelVisibilityChanged(visible: Boolean) {
        if (visible) {
            hide(fragment.bindingOf()?.fragmentContainer)
            hide(fragment.bindingOf()?.lastFragmentContainer)
            hide(fragment.bindingOf()?.secondImage)
            hide(fragment.bindingOf()?.firstImage)
        } else {
            show(fragment.bindingOf()?.fragmentContainer)
            show(fragment.bindingOf()?.lastFragmentContainer)
            // Each image's visibility is read back from its tag as an int, so a tag of "0" gives
            // View.VISIBLE, while a missing or non-numeric tag gives View.GONE.
            fragment.bindingOf()?.secondImage?.visibility =
                fragment.bindingOf()?.secondImage?.tag?.toString()?.toIntOrNull() ?: View.GONE
            fragment.bindingOf()?.firstImage?.visibility =
                fragment.bindingOf()?.firstImage?.tag?.toString()?.toIntOrNull() ?: View.GONE
        }
    }

    override fun onExpressionText(text: String) {
        fragment.viewModelOf().collectJob?.cancel()
        fragment.viewModelOf().log("setExpression:$text")
        // Text of 1 to 12 characters launches a new runSetExpression job; text of 13 or more
        // characters only cancels the old job and leaves the list unchanged.
        if (text.length==0) {
            fragment.viewModelOf().expressionEvents.c(mutableListOf())
        }else if(text.length<=12){
            fragment.viewModelOf().collectJob = fragment.viewModelOf().viewModelScope.launch { runSetExpression(fragment.viewModelOf(), text) }
        }
    }
}
