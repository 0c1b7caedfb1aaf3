package testsupport

import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.chat.blindbox.BlindBoxDialog
import com.elnoro.chat.reminder.RemindItem
import com.elnoro.chat.reminder.Reminder
import kotlinx.coroutines.Job

// Robolectric keeps static state between tests: these reset the pieces tests share.

/**
 * BaseDialog keeps the dialogs on screen (custom ones too) in static lists that [BaseDialog.dismissAll] closes; the
 * ones another test left open belong to a torn-down environment: forget them.
 */
fun forgetOtherTestsDialogs() {
    (BaseDialog::class.java.getDeclaredField("showing").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    (BaseDialog::class.java.getDeclaredField("customDialogs").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
}

/** The tap guards ignore a second tap within their interval of the last one, whichever test made it: open them. */
fun openTapGuards() {
    for ((file, field) in listOf("CommonExtKt" to "lastFastClickTime", "UtilsKtKt" to "lastClickTime")) {
        Class.forName("com.elnoro.baselibrary.utils.$file").getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
    }
}

/** The reminders' queue and the loop that shows it, and the note pop-up's wait, as a new app start finds them. */
fun resetReminders() {
    BlindBoxDialog::class.java.getDeclaredField("delayJob").apply { isAccessible = true }
        .let { (it.get(BlindBoxDialog) as Job?)?.cancel(); it.set(BlindBoxDialog, null) }
    Reminder::class.java.getDeclaredField("reminderJob").apply { isAccessible = true }
        .let { (it.get(Reminder) as Job?)?.cancel(); it.set(Reminder, null) }
    Reminder::class.java.getDeclaredField("remindList").apply { isAccessible = true }.set(Reminder, emptyList<RemindItem>())
}
