/*
 * Inflates view_finish_live_data into itself when constructed and binds it. setInfo then writes a
 * value and its caption into the two text views; FinishFragment uses it for popularity and watch
 * time.
 */
package com.elnoro.app.room.audience.finish

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnoro.chat.R
import com.elnoro.chat.databinding.ViewFinishLiveDataBinding

class FinishLiveDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the inflated layout to this view, and bind reads its
     * children.
     */
    var infoBinding: ViewFinishLiveDataBinding? =
        ViewFinishLiveDataBinding.bind(inflate(getContext(), R.layout.view_finish_live_data, this))

    fun setInfo(value: String, desc: String) {
        infoBinding?.apply {
            tvDesc.text = desc
            tvValue.text = value
        }
    }
}
