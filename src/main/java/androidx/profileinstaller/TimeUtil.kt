/*
 * Returns remaining minus elapsed; for example, remaining 60 and elapsed 45 give 15.
 */
package androidx.profileinstaller

object TimeUtil {
    fun remainingTime(elapsed: Long, time: String, remaining: Long): Long {
        return remaining - elapsed
    }
}
