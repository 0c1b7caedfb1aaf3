/*
 * Shows a toast with the text carried by an Either, whichever side holds it, for a callback that
 * receives Any?.
 */
package com.elnoro.app.mine.utils

import com.bralefen.kotlin.Either
import com.elnoro.baselibrary.utils.showToast

@JvmField
internal val OnBiMaiClickEitherHandler: (Any?) -> Unit = { v: Any? ->
    val eit = v as Either<String, String>
    eit.either({ successRes ->
        showToast(successRes)
    }, { errorRes ->
        showToast(errorRes)
    })
}
