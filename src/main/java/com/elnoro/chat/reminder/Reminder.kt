/*
 * Runs one queue of reminder dialogs on Dispatchers.Main. postRemind() adds items, including one
 * for each value from dialogWebFlow, and the loop started by start() shows them one at a time.
 * Every read and write of remindList runs in a coroutine on that dispatcher.
 */
package com.elnoro.chat.reminder

import com.elnoro.app.utils.ExamineUtils
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.chat.command.dialogweb.dialogWebFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object Reminder {

    private val scope = CoroutineScope(Dispatchers.Main)

    private var reminderJob: Job? = null

    private var remindList: List<RemindItem> = emptyList()

    fun start() {
        // Calling start() again while the loop runs does nothing, so only one loop exists.
        if (reminderJob != null && reminderJob?.isActive == true) {
            return
        }
        reminderJob = scope.launch {
            //监听通用弹窗url
            launch {
                dialogWebFlow.collect {
                    val remindItem = CommandDialogWebReminder(it)
                    postRemind(remindItem)
                }
            }
            while (true) {
                val originList = remindList
                //移除不符合条件的reminder,若有合适的，先拿出来处理
                val remindItem = remindList.firstOrNull {
                    it.canShow()
                }
                if (remindItem == null) {
                    if (remindList.isNotEmpty()) {
                        logDebug("Reminder", "noRemind pop ,remindList:$remindList")
                    }
                } else {
                    //取出item并移除
                    remindList = remindList.minus(remindItem)
                    logDebug("Reminder", "pop $remindItem origin:$originList")
                    //等待弹窗关闭
                    remindItem.show()
                }

                // The loop waits 5 seconds after each shown dialog and after each empty round.
                delay(5000)
            }
        }
    }

    fun postRemind(remindItem: RemindItem) {
        logDebug("Reminder", "onNewRemind:$remindItem")
        scope.launch {
            // When isExamine() is true, the item is dropped without being queued.
            if (ExamineUtils.isExamine()) {
                return@launch
            }
            // sorted() is stable, so items with equal priority keep the order they were posted in.
            remindList = remindList.plus(remindItem).sorted()
        }
    }

}
