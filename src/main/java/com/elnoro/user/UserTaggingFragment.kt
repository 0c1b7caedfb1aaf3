/*
 * Screen where the user picks personality labels, shown in groups, and saves them. start passes a
 * type and gender through the arguments. Type 0 hides the back button and count text, shows the
 * label text and popup, and logs an event; any other type does the reverse. initData reads stored
 * per-group limits, requests the label list, and collects two view-model flows. One flow refills
 * the shared labels list that the adapter displays; the other handles a successful save by
 * updating the user's labels, opening home or setting a result, then popping. saveData joins the
 * adapter's selected values for the view model.
 */
package com.elnoro.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.entity.entity.PersonalityLabel
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.user.adapter.PersonalityListAdapter
import com.elnoro.user.databinding.FragmentTaggingBinding
import kotlinx.coroutines.flow.collect

class UserTaggingFragment  : BaseFragment<UserViewModel, FragmentTaggingBinding>()  {

    var type = 0
    var gender = ""
    /**
     * The same list instance is handed to the adapter with setNewInstance, so the collector clears
     * and refills it in place and then calls notifyDataSetChanged; assigning a new list would
     * leave the adapter on the old one.
     */
    val labels = arrayListOf<PersonalityLabel>()
    /**
     * Per-group maximums as strings from the stored "user_tag_limit" value; it is only replaced
     * when that stored value is non-empty.
     */
    var tagLimits = arrayListOf<String>()
    private val adapter by lazy { PersonalityListAdapter() }

    companion object {

        fun start(context: Context,type:Int,gender:String) {

            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("gender", gender)

            // Request code 1; on the save path, a non-zero type answers with setResult(1, null).
            CoreActivity.startForResult(context, UserTaggingFragment::class.java, bundle, 1)

        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Missing arguments fall back to type 0 and an empty gender, which gives the type-0
        // layout.
        type = arguments?.getInt("type")?:0
        gender = arguments?.getString("gender")?:""


        binding?.also {
            if (type == 0){
                it.actionBar.setBackVisible(View.GONE)
                it.countText.visibility = View.GONE
                it.labelText.visibility = View.VISIBLE
                it.noLabelsPopup.visibility = View.VISIBLE

                LdElnoro.onClick(requireContext(), "login_label_sw", null)
            }else{
                it.actionBar.setBackVisible(View.VISIBLE)
                it.countText.visibility = View.VISIBLE
                it.labelText.visibility = View.GONE
                it.noLabelsPopup.visibility = View.GONE
            }
            it.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter.setNewInstance(labels)
            it.recyclerView.adapter = adapter

            // The action bar, count text and popup all close the screen; only labelText triggers a
            // save.
            it.actionBar.setOnClickListener { PopTaggingAction(this).invoke() }
            it.countText.setOnClickListener { PopTaggingAction(this).invoke() }
            it.noLabelsPopup.setOnClickListener { PopTaggingAction(this).invoke() }
            it.labelText.setOnClickListener { SaveTaggingAction(this).invoke() }

        }

    }

    override fun initData() {

        // Defaults to an empty string, so with nothing stored the built-in limits below apply.
        val tags = MMKVUtils.getMmkv().decodeString("user_tag_limit","")

        if (!tags.isNullOrEmpty()){
            val list =  tags.split(",")
            tagLimits.clear()
            if (list.isNotEmpty()){
                tagLimits.addAll(list)
            }
        }

        // launchWhenResumed runs the block only while the lifecycle is at least RESUMED and
        // suspends it otherwise.
        lifecycleScope.launchWhenResumed {
            viewModel.getPersonalityLabelList(UserUtils.getUserId(), gender)
        }

        lifecycleScope.launchWhenResumed {
            // A null value means nothing has been saved yet and is ignored.
            viewModel.personalityLabelSave.collect { save ->
                if (save != null){
                    ToastExt.show("保存成功")
                    UserInjectHelper.userDataInterface?.setUserLabels(save.personality_label)
                    if (type == 0){
                        UserInjectHelper.fragmentJumpInterface?.openHome(requireContext())
                    }else{
                        setResult(1,null)
                    }

                    pop()
                }
            }
        }


        lifecycleScope.launchWhenResumed {
            viewModel.personalityLabels.collect { data ->
                if (data != null){
                    labels.clear()
                    data.forEachIndexed outer@{ index, item ->
                        // Per-group selection limit: stored limits first, else 5 for the first group and 3 for the rest
                        if (tagLimits.size > 0){
                            // Example: stored "4,2" gives group 0 a limit of 4 and every later
                            // group 2. Stored "6" gives every group 6, and a single unparseable
                            // entry gives 3. With three or more entries, only the first is used.
                            if (tagLimits.size == 2){
                                if (index == 0){
                                    item.maxCount = tagLimits[0].toIntOrNull()?:5
                                }else{
                                    item.maxCount = tagLimits[1].toIntOrNull()?:3
                                }
                            }else{
                                item.maxCount = tagLimits[0].toIntOrNull()?:3
                            }
                        }else{
                            item.maxCount = if (index == 0) 5 else 3
                        }
                        // Holds the positions of labels whose selected flag is 1; flags [0,1,1]
                        // give [1,2].
                        val selectedList = arrayListOf<Int>()
                        // Groups with a null or empty list are left out of labels, but index still
                        // counts them when picking limits.
                        if (item.list.isNullOrEmpty().not()){
                            item.list?.forEachIndexed inner@{ idx, label ->
                                if (label.selected == 1){
                                    selectedList.add(idx)
                                }
                            }

                            item.selectedList = selectedList
                            labels.add(item)
                        }

                    }

                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


    internal fun saveData() {
        // The adapter's selections are read before the coroutine starts.
        val tasks = adapter.selectedTags
        lifecycleScope.launchWhenResumed {
            if (tasks.isNotEmpty()) {
                val builder = StringBuilder()
                // Each value gets a trailing comma, so values a and b produce "a,b,".
                tasks.values.forEach {
                    builder.append("$it,")
                }
                if (builder.isNotEmpty()) {
                    viewModel.savePersonality(builder.toString())
                }
            } else {
                // With nothing selected, no request is sent and the toast prompts the user to
                // choose labels.
                ToastExt.show("请选择标签")
            }
        }
    }

}
