package com.elnoro.user

// Callback for getCertifyIdNew that ignores the message
internal object GetCertifyIdNewIgnoreStringB : (String) -> Unit {
    /**
     * Same no-op as A, kept as a separate singleton object.
     */
    override fun invoke(msg: String) {}
}
