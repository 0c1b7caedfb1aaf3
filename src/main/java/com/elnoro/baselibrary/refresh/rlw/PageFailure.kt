package com.elnoro.baselibrary.refresh.rlw

import com.bralefen.kotlin.Failure

/** A page that failed to load, and which kind of load it was. */
data class PageFailure(val type: PageListType, val failure: Failure)
