package com.bralefen.yuewan.view

import android.widget.EditText
import com.bralefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The goods counter with a limit of 5: a typed 9 is corrected to 5, and the listener's last count is 5. */
@RunWith(RobolectricTestRunner::class)
class GoodsCtrBtnTest {

    @Test
    fun countAboveTheLimitEndsAtTheLimit() {
        var last = 0
        val button = GoodsCtrBtn(RuntimeEnvironment.getApplication()).setLimit(5)
        button.setSateListener(object : GoodsCtrBtn.OnGoodsStateListener {
            override fun onExceedLimit(maxValue: Int) {}
            override fun onInputFinish(value: Int) { last = value }
        })

        button.findViewById<EditText>(R.id.value)!!.setText("9")

        assertEquals("5", button.getInputCount())
        assertEquals(5, last)
    }
}
