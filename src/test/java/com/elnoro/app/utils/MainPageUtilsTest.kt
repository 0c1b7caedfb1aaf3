/*
 * Builds the start screen's agreement text on a plain TextView, clicks its second URLSpan directly
 * and reads the intent that Robolectric records on the application. No layout or touch is needed,
 * because the span's onClick alone starts the page.
 */
package com.elnoro.app.utils

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.bralefen.h5.H5UrlConstants
import com.elnoro.app.fragment.WebFragment
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The agreement links of the start screen open their pages in the app's WebFragment. */
@RunWith(RobolectricTestRunner::class)
class MainPageUtilsTest {

    @Test
    fun privacyLinkOpensThePrivacyPageInTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val textView = TextView(app)
        MainPageUtils.setAgreementText(app, textView, "请阅读《用户协议》和《隐私政策》")

        // The spans are read over the whole text and come back in the order their titles appear in
        // it, so index 1 is the privacy link.
        val spans = (textView.text as Spanned).getSpans(0, textView.text.length, URLSpan::class.java)
        assertEquals(listOf(H5UrlConstants.AGREEMENT, H5UrlConstants.PRIVACY), spans.map { it.url })
        spans[1].onClick(textView)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(CoreActivity::class.java.name, started.component!!.className)
        // CoreActivity is told which fragment to show by the className extra and which page to
        // load by the url extra.
        assertEquals(WebFragment::class.java.name, started.getStringExtra("className"))
        assertEquals(H5UrlConstants.PRIVACY, started.getStringExtra("url"))
    }
}
