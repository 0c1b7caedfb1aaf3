package com.bralefen.h5

import android.net.Uri

/** Builds the app's H5 page addresses for a user. */
object H5UrlHelper {
    /** [url] with the user's uid added as the "uid" query parameter. */
    fun buildUrl(url: String, uid: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter("uid", uid).build().toString()
}
