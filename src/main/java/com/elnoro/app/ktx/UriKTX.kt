package com.elnoro.app.ktx

import android.net.Uri

/** This address with the query parameter [key] set to [value], replacing any value it had. */
fun Uri.addUriParameter(key: String, value: String): Uri {
    val builder = buildUpon().clearQuery()
    for (name in queryParameterNames) {
        if (name != key) getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
    }
    return builder.appendQueryParameter(key, value).build()
}
