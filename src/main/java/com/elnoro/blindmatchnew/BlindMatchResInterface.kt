package com.elnoro.blindmatchnew

interface BlindMatchResInterface {
    /**
     * Returns an Android resource ID; BlindMatchNewResImpl returns a mipmap.
     */
    fun getIconResId(): Int

    /** The cover of an unopened voice box. */
    fun audioCoverRes(): Int

}
