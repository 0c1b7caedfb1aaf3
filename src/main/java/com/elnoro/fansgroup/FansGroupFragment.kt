package com.elnoro.fansgroup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.bean.ClubInfoBean
import com.bralefen.bean.FansTasksBean
import com.bralefen.user.UserUtilsLite
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.fansgroup.databinding.FragmentFansGroupBinding

/**
 * A host's fans club ("uid" argument): the club's name and members, and for a member the nameplate,
 * its light and the tasks; a viewer who is not a member opens the join panel and pays to join. The
 * host sees its own club and renames it from the more sheet; a member quits from there.
 */
class FansGroupFragment : BaseFragment<FansViewModel, FragmentFansGroupBinding>() {

    val anchorUid: String
        get() = arguments?.getString("uid") ?: ""

    /** Opens the club's other pages over this one (the dialog hosting it). */
    val presentListener: FansGroupDialog?
        get() = parentFragment as? FansGroupDialog

    var loadingDialog: BaseDialog? = null
    var moreDialog: CustomDialog? = null
    var clubInfo: ClubInfoBean? = null

    val taskAdapter = object : BaseQuickAdapter<FansTasksBean, BaseViewHolder>(R.layout.fans_task_item) {
        init {
            addChildClickViewIds(R.id.btn_task)
        }

        override fun convert(holder: BaseViewHolder, item: FansTasksBean) {
            holder.setText(R.id.tv_task_name, item.name)
            holder.setText(R.id.tv_task_detail, item.detail)
            holder.setText(R.id.btn_task, if (item.complete) "已完成" else item.target?.text ?: "")
        }
    }

    override fun statusBarView(): Boolean = false

    fun isOwner(): Boolean = anchorUid == UserUtilsLite.getUserId()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            btnOpen.setOnClickListener(FansGroupClickListener(this@FansGroupFragment, 0))
            btnHelp.setOnClickListener(FansGroupClickListener(this@FansGroupFragment, 1))
            btnJoin.setOnClickListener(FansGroupClickListener(this@FansGroupFragment, 2))
            tvMembers.setOnClickListener(FansGroupClickListener(this@FansGroupFragment, 3))
            btnMore.setOnClickListener(FansGroupClickListener(this@FansGroupFragment, 4))
            btnLight.setOnClickListener(FansGroupClickListener(this@FansGroupFragment, 5))
            taskList.layoutManager = LinearLayoutManager(requireContext())
            taskList.adapter = taskAdapter
        }
        taskAdapter.setOnItemChildClickListener(FansGroupMoreDialogListener(this, 0))
    }

    override fun initData() {
        viewModel.joinResult.observe(viewLifecycleOwner, FansGroupObserver(this, 0))
        viewModel.joinResult.observe(viewLifecycleOwner, FansGroupObserver(this, 1))
        viewModel.clubInfo.observe(viewLifecycleOwner, FansGroupObserver(this, 2))
        viewModel.quitResult.observe(viewLifecycleOwner, FansGroupObserver(this, 3))
        viewModel.autoLightResult.observe(viewLifecycleOwner, FansGroupObserver(this, 4))
        viewModel.lightOnResult.observe(viewLifecycleOwner, FansGroupObserver(this, 0))
        viewModel.lightOnResult.observe(viewLifecycleOwner, FansGroupObserver(this, 5))
        eventBus("EVENT_KEY_FANSUPDATE").observe(viewLifecycleOwner, FansGroupObserver(this, 6))
        binding?.loadingView?.showLoading()
        viewModel.loadClubInfo(anchorUid)
    }

    /**
     * Shows the join panel; hiding it, after a join, a light or a quit, reloads the club so the page
     * shows the new membership.
     */
    fun setPanelVisible(visible: Boolean) {
        binding?.joinPanel?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding?.tvJoinFee?.text = "加入需花费${clubInfo?.club_info?.fee_join ?: 0}龙豆"
        } else {
            viewModel.loadClubInfo(anchorUid)
        }
    }

    fun setAutoLight(on: Boolean) {
        viewModel.setAutoLight(anchorUid, on)
    }

    /** Shows [clubInfo]: the club for everyone, the nameplate and tasks for a member, join for the rest. */
    fun setView() {
        val binding = binding ?: return
        val club = clubInfo?.club_info
        val fans = clubInfo?.fans_info
        binding.tvTitle.text = club?.getFansName(clubInfo?.anchor_info?.nickname ?: "")
        binding.tvMembers.text = "成员 ${club?.members ?: 0}人"
        binding.btnOpen.visibility = if (fans == null && !isOwner()) View.VISIBLE else View.GONE
        binding.btnMore.visibility = if (fans != null || isOwner()) View.VISIBLE else View.GONE
        show(binding.tvFansState, fans != null)
        show(binding.btnLight, fans != null)
        if (fans != null) {
            binding.tvFansState.text = "已加入${fans.joined_days}天 · " + if (fans.is_active) "铭牌已点亮" else "铭牌未点亮"
            binding.btnLight.text = if (fans.auto_light) "关闭自动点亮" else if (fans.is_active) "开启自动点亮" else "点亮铭牌"
        }
        taskAdapter.setList(if (fans != null) fans.tasks ?: club?.tasks else null)
    }

    private fun show(view: TextView, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
