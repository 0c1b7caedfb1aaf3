/*
 * Wraps InputMethodManager to open the keyboard on a view after a delay, to close it for a view or
 * for an activity's window, and to ask whether it is active. Every public name here calls
 * showSoftInput, one of the two hideSoftInput overloads, or isInputMethodActive. A null view or
 * activity makes the call return without doing anything.
 */
package com.elnoro.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object InputMethodUtils {

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Focuses [view] and opens the keyboard for it after [delay] ms, unless the screen has gone by then. */
    @JvmStatic
    fun showSoftInput(host: Any?, view: View?, delay: Long) {
        view ?: return
        // The destroyed check runs when the posted action fires, not when it is posted, because
        // the screen can finish during the delay.
        view.postDelayed({
            if (!view.context.isContextDestroyed) {
                view.requestFocus()
                // SHOW_IMPLICIT marks the show as not an explicit user request, so the system may
                // decline to open the keyboard.
                imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }, delay)
    }

    @JvmStatic
    fun showSoftInputDelayed(host: Any?, view: View?, delay: Long) = showSoftInput(host, view, delay)
    @JvmStatic
    fun showKeyboard(host: Any?, view: View?, delay: Long) = showSoftInput(host, view, delay)
    @JvmStatic
    fun showInputMethod(host: Any?, view: View?, delay: Long) = showSoftInput(host, view, delay)

    @JvmStatic
    fun hideSoftInput(activity: Activity?) {
        activity ?: return
        // When nothing has focus, the decor view is used instead, since hiding only needs a window
        // token from that window.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        // Flags 0 put no extra conditions on hiding.
        imm(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftInput(view: View?) {
        view ?: return
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) = hideSoftInput(view)

    /** Whether the keyboard is accepting input for this activity's window. */
    @JvmStatic
    fun isInputMethodActive(activity: Activity): Boolean = imm(activity).isActive

    @JvmStatic
    fun isSoftInputShown(activity: Activity) = isInputMethodActive(activity)
    @JvmStatic
    fun isSoftInputShowing(activity: Activity) = isInputMethodActive(activity)
}
