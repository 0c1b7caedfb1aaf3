package com.faceunity.fulivedemo.ui.seekbar.internal

import android.widget.TextView
import com.elnoro.baselibrary.utils.toast
import com.engine.logfile.LogManagerLite
import com.engine.utils.JSONUtils
import org.json.JSONObject

/**
 * Outlined helpers the code shrinker gathered into this package; only the ones called are here.
 */
object OutlineHelper {
    /**
     * Parses [json] into a [cls]; a null result fails naming [expression], as Kotlin's check of a
     * platform value does ([name] is the checked variable's name).
     */
    @JvmStatic
    fun fromJsonChecked(json: JSONObject, name: String, cls: Class<*>, expression: String): Any =
        JSONUtils.fromJson(json.toString(), cls) ?: throw NullPointerException("$expression must not be null")

    /**
     * Logs the message and its value joined, under tag.
     */
    @JvmStatic
    fun logWarn(message: String, value: String?, tag: String) {
        LogManagerLite.getInstance().log(tag, message + value)
    }

    /**
     * Shows the label and its value joined, e.g. "亲密度+10".
     */
    @JvmStatic
    fun bindLabel(label: String, value: String?, view: TextView) {
        view.text = label + value
    }

    /**
     * Toasts the prefix, the count and the suffix joined, e.g. "最多选择3个标签".
     */
    @JvmStatic
    fun showJoinedToast(prefix: String, count: Int, suffix: String) {
        toast(prefix + count + suffix)
    }

    /**
     * Shows the name and the message joined in the view, e.g. "小明正在邀请你视频通话".
     */
    @JvmStatic
    fun setJoinedText(name: String, message: String, view: TextView) {
        view.text = name + message
    }
}
