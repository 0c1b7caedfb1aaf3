/*
 * Lets the user edit their school name and pick one of five education levels, then saves both
 * through the view model and closes the page once the save is reported. initView fills the form
 * from UserUtils.getUser(), wires five row and icon pairs as a single-choice group whose pick is
 * kept in education, and adds a text watcher that filters LocalSchoolManager.schoolList into
 * schoolList for the suggestion list. Tapping a suggestion copies it into the input and into
 * currentSchool, which the watcher compares against before refiltering. initData collects
 * userInfoSaved, so a true value dismisses the loading dialog opened by the save tap and pops the
 * page.
 */
package com.elnoro.user

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.CharLengthFilter
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.user.adapter.SchoolListAdapter
import com.elnoro.user.databinding.FragmentEditSchoolBinding
import com.sylelio.meltalio.utils.LocalSchoolManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EditSchoolFragment : BaseFragment<UserViewModel, FragmentEditSchoolBinding>() {

    /**
     * Shared by the input filter and the length counter shown in the subtitle, so both use the
     * same limit of 15.
     */
    private var maxLength = 15
    /**
     * Backing list for the adapter; the watcher and the item click both rely on it, and an item
     * position is used directly as an index into it.
     */
    val schoolList = arrayListOf<String>()
    var loadingDialog: TipDialog? = null

    private val adapter by lazy { SchoolListAdapter() }

    /**
     * Last school taken from the user record or picked from the suggestions; typed text equal to
     * it does not refilter the list.
     */
    var currentSchool = ""
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun initData() {
        // LocalSchoolManager is given this fragment's lifecycleScope and context; the watcher
        // reads LocalSchoolManager.schoolList.value on each edit, so suggestions reflect whatever
        // that holds at that moment.
        lifecycleScope.launchWhenResumed {
            LocalSchoolManager.getLocalHeigherSchool(lifecycleScope, requireContext())
        }

        lifecycleScope.launch {
            // Only a true value is acted on; on false the loading dialog stays open and the page
            // stays.
            viewModel.userInfoSaved.collect {
                if (it) {
                    loadingDialog?.dismissDialog()
                    ToastExt.show("更新成功")
                    pop()
                }
            }
        }
    }

    /**
     * Value sent with every save, kept in step with whichever education row is selected.
     */
    var education = "保密"

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.apply {

            // Rows and icons are paired by index, so resetSelection needs both lists in the same
            // order and iconList at least as long as rowList.
            val rowList = arrayListOf(
                editRb1, editRb2, editRb3, editRb4, editRb5
            )

            val iconList = arrayListOf(
                ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5
            )

            actionBar.setTitleString("学校学历")

            recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            adapter.setList(schoolList)
            recyclerView.adapter = adapter


            var user = UserUtils.getUser()

            // A null user, missing tags or any unlisted value falls to the first row with "保密".
            when (user?.tags?.education) {
                "专科" -> {
                    //专科
                    resetSelection(rowList, iconList)
                    editRb2.setSelected(true)
                    ivIcon2.visibility = view.visibility
                    education = "专科"
                }
                "本科" -> {
                    //本科
                    resetSelection(rowList, iconList)
                    editRb3.setSelected(true)
                    ivIcon3.visibility = view.visibility
                    education = "本科"
                }
                "硕士" -> {
                    //硕士
                    resetSelection(rowList, iconList)
                    editRb4.setSelected(true)
                    ivIcon4.visibility = view.visibility
                    education = "硕士"
                }
                "博士" -> {
                    //博士
                    resetSelection(rowList, iconList)
                    editRb5.setSelected(true)
                    ivIcon5.visibility = view.visibility
                    education = "博士"
                }
                else -> {
                    //默认
                    resetSelection(rowList, iconList)
                    editRb1.setSelected(true)
                    ivIcon1.visibility = view.visibility
                    education = "保密"
                }
            }

            var length = dp2px(16)
            // The anonymous subclass only passes maxLength; the limit itself is applied by
            // CharLengthFilter.
            editEt.filters = arrayOf<InputFilter>(object : CharLengthFilter(maxLength) {})
            captionText.visibility = View.VISIBLE
            captionText.text = getString(R.string.edit_college_tips)
            // 初始值
            editEt.setText(user?.tags?.school ?: "")
            currentSchool = user?.tags?.school ?: ""
            user?.tags?.school?.let { editEt.setSelection(it.length) }
            editEt.setLines(1)
            editEt.setPadding(length, length, dp2px(50), length)

            InputMethodUtils.showSoftInput(this@EditSchoolFragment, editEt, 300)

            // The title text acts as the save button; it is hidden while an unmatched name is
            // being typed and shown again when the input is cleared.
            titleText.setOnClickListener {
                loadingDialog = showLoadingDialog(requireContext())
                // 未填写学校时以 default 提交
                if (editEt.text.toString().trim().isEmpty()) {
                    lifecycleScope.launchWhenResumed {
                        viewModel.updateDefaultUserInfo("default", education)
                    }
                } else {
                    lifecycleScope.launchWhenResumed {
                        viewModel.updateDefaultUserInfo(editEt.text.toString().trim(), education)
                    }
                }
            }

            editEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Counts the trimmed text, so leading or trailing spaces do not add to the figure
                // shown against maxLength.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding?.subtitleText?.text = getString(
                        R.string.user_edit_length, CharLengthFilter.countCharLength(binding?.editEt?.text.toString().trim()),
                        maxLength
                    )
                }

                // Runs after every change, including the programmatic setText from a suggestion
                // tap and the null text from the clear icon.
                override fun afterTextChanged(editable: Editable?) {
                    val str = editable.toString()
                    if (str.isEmpty()) {
                        binding?.apply {
                            recyclerView.visibility = View.GONE
                            titleText.visibility = View.VISIBLE
                        }
                    } else {
                        // Text equal to currentSchool leaves the list and title text as they are.
                        if (str != currentSchool) {
                            binding?.apply {
                                titleText.visibility = View.GONE
                            }

                            // A case-sensitive substring match: with stored names "北京大学" and
                            // "清华大学", typing "北京" leaves only "北京大学".
                            val filteredList = LocalSchoolManager.schoolList.value.filter {
                                it.contains(str)
                            }

                            schoolList.clear()
                            // With no match the list still shows, holding the single entry "其他院校"
                            // so the user can pick it.
                            if (filteredList.isEmpty()) {
                                binding?.apply {
                                    titleText.visibility = View.GONE
                                }

                                schoolList.add("其他院校")
                                binding?.apply {
                                    recyclerView.visibility = View.VISIBLE
                                }
                            } else {
                                schoolList.addAll(filteredList)
                                binding?.apply {
                                    recyclerView.visibility = View.VISIBLE
                                }
                            }

                            adapter.setList(schoolList)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            })

            iconView.setOnClickListener {
                // Clearing the text fires the watcher with an empty string, which hides the list
                // and shows the title text.
                editEt.text = null
            }

            // Each row handler clears all five rows first, then selects the tapped one, shows its
            // icon and records its education value.
            editRb1.setOnClickListener {
                resetSelection(rowList, iconList)
                val row = it
                row.isSelected = true

                ivIcon1.visibility = view.visibility
                education = "保密"
            }

            editRb2.setOnClickListener {
                resetSelection(rowList, iconList)

                val row = it
                row.isSelected = true

                ivIcon2.visibility = view.visibility
                education = "专科"
            }

            editRb3.setOnClickListener {
                resetSelection(rowList, iconList)
                val row = it
                row.isSelected = true

                ivIcon3.visibility = view.visibility
                education = "本科"
            }

            editRb4.setOnClickListener {
                resetSelection(rowList, iconList)

                val row = it
                row.isSelected = true

                ivIcon4.visibility = view.visibility
                education = "硕士"
            }

            editRb5.setOnClickListener {
                resetSelection(rowList, iconList)

                val row = it
                row.isSelected = true

                ivIcon5.visibility = view.visibility
                education = "博士"
            }

            actionBar.setBackClick {
                pop()
            }

            adapter.setOnItemClickListener { _, _, i ->
                val school = schoolList[i]
                // Setting the text fires the watcher before currentSchool is updated on the next
                // line, so the list is refiltered to names containing the chosen one.
                editEt.text = Editable.Factory.getInstance().newEditable(school)
                editEt.setSelection(school.length)
                currentSchool = school
                iconView.visibility = View.GONE
            }
        }
    }

    /**
     * Deselects every row and hides every icon; it also shows the title text whenever
     * currentSchool is non-empty.
     */
    private fun resetSelection(rowList: List<View>, iconList: List<View>) {
        for (i in rowList.indices) {
            val row = rowList[i]
            row.isSelected = false
            iconList[i].visibility = View.GONE
        }

        // In initView this runs before currentSchool is read from the user, so there it only
        // affects the title text if currentSchool was already set.
        if (currentSchool.isNotEmpty()) {
            binding?.apply {
                titleText.visibility = View.VISIBLE
            }
        }
    }

}
