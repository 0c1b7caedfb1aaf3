/*
 * Starts the SmAntiFraud SDK once in the background and later reads its device ID with a bounded
 * wait. initShumei launches _initShumei on GlobalScope and keeps the resulting Deferred in
 * initDefer, the only shared state. getDeviceId awaits that Deferred inside a 2000 ms timeout, so
 * calling it before initShumei skips the wait entirely.
 */
package com.ishumei.elnoro

import android.content.Context
import androidx.collection.arraySetOf
import com.bralefen.utils.LivingLog
import com.ishumei.smantifraud.SmAntiFraud
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

object ShumeiUtils {
    private const val TAG = "shumei"

    private const val PUBLIC_KEY =
        "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjIwNzA0MDkwMDE0WhcNNDIwNjI5MDkwMDE0WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCro6XYKASzYAiLvK4+62xaqWaEi3T5CSGEUxmHuMjj6jqy5D/q/TJY6lKc74CN4Anm8MuLE012K9rU8VoKxe2A/jvID5eJLXEAya7HYiSJj0cjqlGR+xkZCRePMLij0zUDeFTeJ1sj/FL8FgO6iIO+L31SXBPluh7QiPxWYL0dlPXtTNKUFp9riXp2PJjpvl3jsNYgfOocjk7ItD6+67KscicYIqqyWStRW9j7BRgqEn25mbyzIaiHySH75wy9BrflHKnVzsl+ZntYPMpY+KfapEWz/WI1UWF3OGjxcR1tMC9p6NCYAY5WOxLLcfbJ3Ue2ycStKeUzq2ukHhrGe8b/AgMBAAGjUDBOMB0GA1UdDgQWBBTu3jSfLawPPFQSxyT7q0XpfhP9HDAfBgNVHSMEGDAWgBTu3jSfLawPPFQSxyT7q0XpfhP9HDAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBmGHXrT00/NE6jc7SmxuGEjvPJDOMHkocTsVvr08/zqhC+wHdlYHLvpmQaAel+AkzGAOAIR3hMd/lpBKs1kynBOHsxSKb/yuH+8Wq0QiegdzEU4DF9at+KUFGQzpqAm9Q5aYiByhWMVLWmQxF9DDX1SUcWdzp0UsiKzzfmesnySc2wKUNPxrFIdtcH7JjxSQXX+B2wHk1x0z/PyxTN9xuSEHdaPIPRzzEuD2os60KZUSnvjkEh3L0XMTOQASgpjYz51jR+EA1x8suXiHCIEhsVPZdjvgEHdtibqbqPoC3YpB0jlBP0mNDkyGXTZlOdAZ5kzeMqtsDJV36wJqy486Bv"

    /**
     * Set once by initShumei; while null, getDeviceId reads the ID without waiting.
     */
    private var initDefer: Deferred<Unit>? = null

    private suspend fun _initShumei(context: Context) {
        val option = SmAntiFraud.SmOption()
        // Each listed key is passed to setNotCollect, telling the SDK not to collect that field.
        option.setNotCollect(
            arraySetOf(
                "abtmac", "apps", "aps", "bssid", "cell", "iccid", "imei",
                "imsi", "mac", "net", "network", "operator", "riskapp",
                "sensor", "sn", "ssid", "wifiip", "adid"
            )
        )
        option.setOrganization("YOUR_ORGANIZATION")
        option.setAppId("default")
        option.setPublicKey(PUBLIC_KEY)
        SmAntiFraud.create(context, option)
        // Keeps the Deferred unfinished for 2000 ms after create returns; because this equals
        // getDeviceId's whole timeout, a call made right after initShumei usually returns null.
        delay(2000)
    }

    suspend fun getDeviceId(): String? {
        // Yields null if awaiting init plus reading the ID takes over 2000 ms.
        return withTimeoutOrNull(2000) {
            initDefer?.await()
            val deviceId = SmAntiFraud.getDeviceId()
            // Caps the ID at 256 characters; shorter IDs pass through unchanged.
            val id = deviceId.take(256)
            LivingLog.d(TAG, "deviceId:${id}")
            return@withTimeoutOrNull id
        }
    }

    fun initShumei(context: Context) {
        // Repeat calls return here, so only the first call's context reaches the SDK.
        if (initDefer != null) {
            return
        }
        initDefer = GlobalScope.async {
            _initShumei(context)
        }
    }
}
