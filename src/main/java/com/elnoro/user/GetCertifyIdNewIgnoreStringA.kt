package com.elnoro.user

// Callback for getCertifyIdNew that ignores the message
internal object GetCertifyIdNewIgnoreStringA : (String) -> Unit {
    /**
     * Stateless object, so one instance serves every call with no allocation.
     */
    override fun invoke(msg: String) {}
}
