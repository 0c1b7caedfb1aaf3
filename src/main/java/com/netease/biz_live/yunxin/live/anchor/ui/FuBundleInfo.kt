/*
 * Holds one bundle's source URL, expected MD5 hex string and local file name.
 */
package com.netease.biz_live.yunxin.live.anchor.ui

data class FuBundleInfo(
    val url: String,
    val md5: String,
    val fileName: String
)
