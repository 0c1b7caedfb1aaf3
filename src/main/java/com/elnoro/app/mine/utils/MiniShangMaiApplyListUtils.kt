package com.elnoro.app.mine.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.LiveServiceNetX
import com.bralefen.R
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.databinding.DialogShangmaiApplyListBinding
import org.json.JSONObject

/**
 * The voice room's seat applications as its owner sees them: how many wait, the apply list dialog's
 * rows (one adapter the dialog shows), and taking an applicant onto a seat.
 */
object MiniShangMaiApplyListUtils {

    /** The apply list dialog last bound. */
    var binding: DialogShangmaiApplyListBinding? = null

    val listAdapter = ApplyListAdapter()

    /** The page of applications of room [roomId] after [lastId] ("" for the first), [type] the list asked for. */
    fun loadApplyList(roomId: String, lastId: String, type: String, success: (ApplyListResult) -> Unit, failure: (String?) -> Unit) {
        ApplyListService.instance.run(ApplyListParam(roomId, lastId, type)) { either ->
            either.either({ failure(it.failureMsg) }, { success(it) })
        }
    }

    /** How many wait for a seat in room [roomId]. */
    fun getApplyList(roomId: String, lastId: String, type: String, success: (Int) -> Unit, failure: (String?) -> Unit) {
        loadApplyList(roomId, lastId, type, { success(it.total) }, failure)
    }

    /** Takes the application [linkid] on: its user goes onto a seat; [success] gets them with their link. */
    fun adminAssignApply(linkid: String, success: (AnotherShangMaiBean?) -> Unit, failure: (String?) -> Unit) {
        AssignApplyService.instance.run(AssignApplyParam(linkid)) { either ->
            either.either({ failure(it.failureMsg) }, { success(it) })
        }
    }

    class ApplyListAdapter : BaseQuickAdapter<AnotherShangMaiBean, BaseViewHolder>(R.layout.item_shangmai_apply) {
        override fun convert(holder: BaseViewHolder, item: AnotherShangMaiBean) {
            holder.setText(R.id.tv_name, item.nickname)
            holder.getView<android.widget.ImageView>(R.id.iv_avatar).loadImage(context, item.avatar)
        }
    }

    private fun parseApplicant(json: JSONObject) = AnotherShangMaiBean(
        json.optString("author"), json.optString("nickname"), json.optString("avatar"), json.optString("linkid")
    )

    /** One page of applications and how many there are in all. */
    class ApplyListResult(val total: Int, val list: List<AnotherShangMaiBean>)

    data class ApplyListParam(val prid: String, val lastId: String, val type: String) : Params() {
        init {
            map["prid"] = prid
            map["last_id"] = lastId
            map["type"] = type
        }
    }

    class ApplyListService : LiveServiceNetX<ApplyListResult, ApplyListParam>(
        "https://${HttpConstant.HOST_LIVING}/linkRoom/applyList",
        { json ->
            val list = json.optJSONArray("list")
            ApplyListResult(json.optInt("total"), (0 until (list?.length() ?: 0)).map { parseApplicant(list!!.getJSONObject(it)) })
        },
        ApplyListResult::class.java
    ) {
        companion object {
            @JvmField
            val instance = ApplyListService()
        }
    }

    data class AssignApplyParam(val linkid: String) : Params() {
        init {
            map["link_id"] = linkid
        }
    }

    class AssignApplyService : LiveServiceNetX<AnotherShangMaiBean, AssignApplyParam>(
        "https://${HttpConstant.HOST_LIVING}/linkRoom/assignApply",
        { parseApplicant(it) },
        AnotherShangMaiBean::class.java,
        method = 1
    ) {
        companion object {
            @JvmField
            val instance = AssignApplyService()
        }
    }
}
