package com.elnoro.app.charge.first

import android.app.Activity
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.utils.WebViewJump
import com.bralefen.h5.H5UrlConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The signed-in user's first-charge and daily-charge state, as the payment host tells it; a
 * completed payment clears it and asks again.
 */
object FirstCharge {
    internal val popupState = MutableStateFlow<FirstChargePopup?>(null)
    internal val userFirstItemState = MutableStateFlow<UserFirstItem?>(null)
    private val todayState = MutableStateFlow<TodayFirstChargePopup?>(null)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var payEvents: Job? = null

    val firstChargePopup: StateFlow<FirstChargePopup?> = popupState
    val todayFirstChargePopup: StateFlow<TodayFirstChargePopup?> = todayState
    val popupFlow: Flow<FirstChargePopup?> = popupState

    /** True while the user has not charged yet. */
    val firstChargeFlow: Flow<Boolean> = popupState.map { it.isNotCharged() }
    val showFirstCharge: Flow<Boolean> = firstChargeFlow

    fun isCharged() = !popupState.value.isNotCharged()

    /** Nothing to offer: the state is not known yet. */
    fun isHidden() = popupState.value == null

    /** Asks the payment host again for this user's state. */
    fun refresh(uid: String = UserUtilsLite.getUserId()) {
        if (payEvents == null) {
            payEvents = scope.launch { collectPayEvents() }
        }
        FirstChargePopupService.run(FirstChargePopupParams(uid), handleHasFirstChargeResult)
        UserFirstItemService.run(UserFirstParams(uid), handleUserFirstItemResult)
        TodayFirstChargePopupService.run(TodayFirstChargePopupParams) {
            it.either({ failure ->
                FailureLogger.logFailure(failure, "it", "TodayFirstChargePopupService failed:", failure, "FirstCharge")
            }, { popup -> todayState.value = popup })
        }
    }

    /** The first-charge page. */
    fun showDialog(activity: Activity) {
        WebViewJump.openUrl(activity, H5UrlConstants.FIRST_CHARGE)
    }
}
