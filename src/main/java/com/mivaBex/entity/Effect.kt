package com.mivaBex.entity

/** An effect put on the anchor's face: its name, its kind (0 none, 1 a sticker bundle) and its bundle's path. */
data class Effect(val categoryPath: String?, val type: Int, val resourcePath: String?)
