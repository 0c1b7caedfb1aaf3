/*
 * Keeps the main screen's tab list as LiveData and turns the agreement titles inside a consent
 * text into tappable links. setAgreementText spans each occurrence of each title and installs a
 * link movement method so taps reach the spans, which open the page through WebViewJump.openUrl.
 */
package com.elnoro.app.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.bralefen.h5.H5UrlConstants
import com.elnoro.KtxApp
import com.elnoro.app.R
import com.flyco.tablayout.listener.CustomTabEntity

object MainPageUtils {
    /**
     * The main screen's tabs in order: home, follow, message, mine and recommend.
     */
    val tabEntities = MutableLiveData<List<CustomTabEntity>>(
        arrayListOf<CustomTabEntity>(
            MainTabEntity(KtxApp.context.getString(R.string.tab_home)),
            MainTabEntity(KtxApp.context.getString(R.string.tab_subscribe)),
            MainTabEntity(KtxApp.context.getString(R.string.tab_message)),
            MainTabEntity(KtxApp.context.getString(R.string.tab_mine)),
            MainTabEntity(KtxApp.context.getString(R.string.tab_recommend)),
        )
    )

    /**
     * All tabs share one selected and one unselected icon; only the title differs.
     */
    private class MainTabEntity(private val title: String) : CustomTabEntity {
        override fun getTabTitle(): String = title
        override fun getTabSelectedIcon(): Int = R.drawable.tab_icon_selected
        override fun getTabUnselectedIcon(): Int = R.drawable.tab_icon_unselected
    }

    /**
     * Each title is matched literally against the text and linked to its URL; a title the text
     * lacks gets no span.
     */
    private val agreementLinks = listOf(
        "《用户协议》" to H5UrlConstants.AGREEMENT,
        "《隐私政策》" to H5UrlConstants.PRIVACY,
    )

    /**
     * Shows [text] in [textView] with each named agreement in it linked to its page, opened
     * in the app's H5 page.
     */
    fun setAgreementText(context: Context, textView: TextView, text: String) {
        val spannable = SpannableString(text)
        agreementLinks.forEach { (title, url) ->
            var start = text.indexOf(title)
            while (start >= 0) {
                spannable.setSpan(object : URLSpan(url) {
                    // The page opens inside the app rather than in a browser.
                    override fun onClick(widget: View) = WebViewJump.openUrl(widget.context, url)
                }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Searching again from the end of the match finds the next copy, so a title that
                // appears twice gets two spans; indexOf returning -1 ends the loop.
                start = text.indexOf(title, start + title.length)
            }
        }
        textView.text = spannable
        // Without this movement method the spans would be drawn, but taps would not reach their
        // onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
