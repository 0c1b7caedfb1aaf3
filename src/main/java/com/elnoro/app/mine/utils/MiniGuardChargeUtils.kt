/*
 * Builds and drives a bottom guard panel. show builds the dialog and wires the tabs and price
 * list, then startGuard loads the price gears for guardTypeName and the anchor's guard list side
 * by side. The gear reply fills the price list, reselects the gear at guardLiveData's position and
 * sets the pay button to open or renew. A gear tap only updates guardLiveData, whose observer sets
 * guardChargeInfo. startPay sends that gear, reloads the panel on success and opens recharge on
 * CODE_CHARGE. MiniAuchorGuardianUtils creates a fresh instance for each panel it opens.
 */
package com.elnoro.app.mine.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.adapter.GuardRenewAdapter
import com.elnoro.app.mine.adapter.GuardUserAdapter
import com.elnoro.app.mine.entity.GuardBaseInfo
import com.elnoro.app.mine.entity.GuardChargeBaseInfo
import com.elnoro.app.mine.entity.GuardChargeInfo
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.R
import com.elnoro.chat.databinding.DialogMiniGuardChargeBinding
import com.elnoro.chat.entity.entity.CODE_CHARGE
import com.lidroid.xutils.BaseBean

/**
 * The room's guard panel of an anchor: the anchor's guards, the two guard types (真爱守护, 超级守护)
 * with their price gears and the viewer's own guard of the chosen type, and the pay button that
 * opens or renews it (a short balance opens the recharge screen).
 */
class MiniGuardChargeUtils {
    /**
     * Kept so the close button can dismiss it; it holds the activity's context.
     */
    @SuppressLint("StaticFieldLeak")
    var dialog: CustomDialog? = null
    /**
     * Null until the dialog's bind callback runs; setGuardType and bindGears do nothing before
     * then.
     */
    var binding: DialogMiniGuardChargeBinding? = null

    /** The position of the chosen price gear; a new guard type starts on its first gear. */
    val guardLiveData = MutableLiveData(0)
    /**
     * The chosen guard type, sent as guardName; replies for any other type are dropped.
     */
    var guardTypeName = LOVE
    /** The chosen price gear. */
    var guardChargeInfo: GuardChargeInfo? = null
    /**
     * Set by show and reused when a payment reloads the panel.
     */
    private var anchorName = ""

    val adapter = GuardRenewAdapter()
    val guardAdapter = GuardUserAdapter()

    /** Opens the guard panel of the anchor [uid] named [anchorName]. */
    fun show(activity: AppCompatActivity, uid: String, anchorName: String) {
        this.anchorName = anchorName
        // Everything that needs the view happens in this callback, and binding is set before
        // setGuardType and startGuard use it.
        val shown = CustomDialog.build(activity, R.layout.dialog_mini_guard_charge) { _, view ->
            val binding = DialogMiniGuardChargeBinding.bind(view)
            this.binding = binding
            binding.titleView.text = activity.getString(R.string.guard_title, anchorName)
            binding.closeView.setOnClickListener { dialog?.dismiss() }
            binding.guardList.layoutManager = LinearLayoutManager(activity)
            binding.guardList.adapter = guardAdapter
            binding.priceList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.priceList.adapter = adapter
            // A tap only records the position; selectGear then runs through the observer.
            adapter.setOnItemClickListener { _, _, position -> guardLiveData.value = position }
            binding.loveTab.setOnClickListener(GuardTypeClickListener(this, activity, uid, anchorName, 0))
            binding.specialTab.setOnClickListener(GuardTypeClickListener(this, activity, uid, anchorName, 1))
            // Starts on whatever type this instance last held, LOVE on a new one.
            setGuardType(guardTypeName)
            startGuard(activity, uid, anchorName)
        }
        shown.setAlign(CustomDialog.ALIGN.BOTTOM)
        shown.height = dp2px(500)
        dialog = shown
        // Tied to the activity's lifecycle, not the dialog's, so it keeps firing after a dismiss
        // until the activity ends.
        guardLiveData.observe(activity) { selectGear(it) }
        shown.show()
    }

    /** Marks the tab of the guard type [name]. */
    fun setGuardType(name: String) {
        // Exactly one tab is selected for either constant; any other name clears both.
        binding?.loveTab?.isSelected = name == LOVE
        binding?.specialTab?.isSelected = name == SPECIAL
    }

    private fun selectGear(position: Int) {
        // An out-of-range position, such as 2 against a one-gear list, leaves guardChargeInfo null
        // and clears the highlight.
        guardChargeInfo = adapter.data.getOrNull(position)
        // The adapter highlights by id, so an empty id marks no row.
        adapter.selectId = guardChargeInfo?.id ?: ""
        adapter.notifyDataSetChanged()
    }

    /** Loads the anchor's guards and the chosen type's price gears with the viewer's guard of it. */
    fun startGuard(activity: Context, uid: String, anchorName: String) {
        // Captured so that replies for a type the user has since left are ignored: load LOVE,
        // switch to SPECIAL, and the late LOVE reply is dropped.
        val type = guardTypeName
        val gears = ModelRequest<GuardChargeBaseInfo>(HttpRequest.GET, HttpConstant.Guard.priceGears, object : ModelRequestListener<Any> {
            override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, response: Any?) {
                if (type == guardTypeName) toast(errmsg)
            }
            override fun onResponse(response: Any?) {
                if (response is GuardChargeBaseInfo && type == guardTypeName) bindGears(activity, uid, anchorName, response)
            }
            override fun onAsyncResponse(response: Any?) {
            }
        })
        gears.setClass(GuardChargeBaseInfo::class.java)
        gears.addGetParameter("uid", uid)
        gears.addGetParameter("guardName", type)
        HttpClient.addRequest(gears)

        // The guard list does not depend on the type, and a failure keeps the previous rows.
        val guards = ModelRequest<GuardBaseInfo>(HttpRequest.GET, HttpConstant.Guard.guardList, object : ModelRequestListener<Any> {
            override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, response: Any?) {
            }
            override fun onResponse(response: Any?) {
                if (response is GuardBaseInfo) guardAdapter.setList(response.list)
            }
            override fun onAsyncResponse(response: Any?) {
            }
        })
        guards.setClass(GuardBaseInfo::class.java)
        guards.addGetParameter("uid", uid)
        HttpClient.addRequest(guards)
    }

    private fun bindGears(activity: Context, uid: String, anchorName: String, info: GuardChargeBaseInfo) {
        // Drops the reply if the dialog never bound.
        val binding = binding ?: return
        adapter.setList(info.list)
        // Setting the list does not touch guardLiveData, so the current position is applied to the
        // new gears here.
        selectGear(guardLiveData.value ?: 0)
        // Only status "1" counts as an active guard; its expireDay fills the days-left text.
        val guarding = info.guard?.status == "1"
        binding.statusView.text = if (guarding) activity.getString(R.string.guard_days_left, info.guard?.expireDay)
            else activity.getString(R.string.guard_none)
        binding.payButton.setText(if (guarding) R.string.guard_renew else R.string.guard_open)
        // The last argument is 1 for renew and 0 for open, which picks the tracking event.
        binding.payButton.setOnClickListener(GuardPayClickListener(activity, this, uid, anchorName, guardTypeName, if (guarding) 1 else 0))
    }

    /** Pays the chosen gear for the guard [guardType] of the anchor [uid]; then reloads the panel. */
    fun startPay(activity: Context, uid: String, guardType: String?) {
        // Nothing is sent until a gear is chosen.
        val gear = guardChargeInfo ?: return
        val request = ModelRequest<BaseBean>(HttpRequest.POST, HttpConstant.Guard.openGuard, object : ModelRequestListener<Any> {
            override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, response: Any?) {
                // A short balance opens recharge for the signed-in user instead of a toast; no
                // retry follows.
                if (errno == CODE_CHARGE) {
                    MiniChargeUtils.showCharge(activity, UserUtils.getUserId(), 0, "守护", "余额不足")
                } else {
                    toast(errmsg)
                }
            }
            override fun onResponse(response: Any?) {
                toast(activity.getString(R.string.guard_paid))
                // The reload shows the new status and days left.
                startGuard(activity, uid, anchorName)
            }
            override fun onAsyncResponse(response: Any?) {
            }
        })
        request.setClass(BaseBean::class.java)
        request.addPostParameter("uid", uid)
        // A null type falls back to the panel's current one.
        request.addPostParameter("guardName", guardType ?: guardTypeName)
        request.addPostParameter("id", gear.id ?: "")
        HttpClient.addRequest(request)
    }

    companion object {
        /**
         * Both names are sent as guardName and compared in setGuardType.
         */
        const val LOVE = "\u771f\u7231\u5b88\u62a4"
        const val SPECIAL = "\u8d85\u7ea7\u5b88\u62a4"
    }
}
