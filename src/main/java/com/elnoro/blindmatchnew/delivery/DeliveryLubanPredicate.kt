/*
 * Tells Luban which paths to compress: null or empty paths are skipped, and GIFs are skipped by a
 * case-insensitive extension check.
 */
package com.elnoro.blindmatchnew.delivery

import android.text.TextUtils
import java.util.Locale
import top.zibin.luban.CompressionPredicate

/**
 * 压缩过滤器,GIF 不处理,返回值false不压缩,true压缩
 */
internal object DeliveryLubanPredicate : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return if (TextUtils.isEmpty(path)) {
            false
        } else {
            //不压缩 gif
            !path!!.lowercase(Locale.ROOT).endsWith(".gif")
        }
    }
}
