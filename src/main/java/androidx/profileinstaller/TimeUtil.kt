package androidx.profileinstaller

object TimeUtil {
    fun remainingTime(timeTamp: Long, time: String, remaining: Long): Long {
        return remaining - timeTamp
    }
}
