/*
 * Lets the user write a text entry and turns it into a DeliveryBean on submit. The minimum length,
 * maximum length and maximum line count are read once from MMKV and shared by the input setup, the
 * live counter and submit validation. On each edit, the text watcher reports to the nearest
 * DeliveryItemInterface whether any trimmed text exists, and cuts back lines over the limit.
 * submitDelivery reads binding, so it must only be called after onCreateView has run.
 */
package com.elnoro.blindmatchnew.delivery

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.faceunity.fulivedemo.ui.seekbar.internal.a_2
import com.bralefen.R
import com.elnoro.baselibrary.utils.CharLengthFilter
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.toast
import com.elnoro.blindmatchnew.databinding.FragmentDeliveryTextBinding

class DeliveryTextFragment: Fragment(), DeliveryInterface {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDeliveryTextBinding

    companion object {
        const val defaultType = 0
    }

    /**
     * Walks up the parent-fragment chain to the first ancestor implementing DeliveryItemInterface,
     * falls back to the activity, and yields null if neither matches. Being lazy, it is resolved
     * on the first text change.
     */
    private val itemInterface by lazy {
        (parentFragment.let { f ->
            var fragment: Fragment? = f
            while (fragment != null) {
                if (fragment !is DeliveryItemInterface)
                    fragment = fragment.parentFragment
                else
                    break
            }
            fragment as? DeliveryItemInterface
        }
            ?: activity.let { a -> a as? DeliveryItemInterface })
    }
    // minLength,maxLength,maxLine
    private val ruleList by lazy {
        // The stored value "10,100,8" becomes [10, 100, 8]: index 0 is the minimum count, 1 the
        // CharLengthFilter and counter limit, 2 the line limit. The default list is used only when
        // getString returns null.
        MMKVUtils.mmkv.getString("randombox_paper_rule", "10,100,8")
            ?.split(",")
            ?.map { i ->
                i.toInt()
            }
            ?: listOf(10,100,8)
    }

    override suspend fun submitDelivery(): DeliveryBean? {
        val trim = binding.editEt.text.toString().trim()
        if (trim.isEmpty()) {
            toast("请输入文字")
            return null
        } else if (trim.count() < ruleList[0]) {
            toast("至少写够${ruleList[0]}字")
            return null
        }
        val toByteArray = trim.toByteArray()
        // path carries the text itself. md5 is the Base64 form of the 16-byte MD5 of its default
        // UTF-8 bytes.
        return DeliveryBean(path = trim, md5 = BinaryUtil.calculateBase64Md5(BinaryUtil.calculateMd5(toByteArray)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeliveryTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touching the blank area moves the focus to the input
        binding.root.setOnTouchListener { _, _ ->
            binding.editEt.requestFocus()
            // Returning false leaves the touch unconsumed, so normal handling still runs.
            false
        }
        val maxDp = ruleList[1]
        binding.editEt.filters = arrayOf<InputFilter>(object : CharLengthFilter(maxDp) {})
        binding.editEt.maxLines = ruleList[2]
        binding.editEt.hint = "至少${ruleList[0]}个字，无意义内容或违规内容不会被用户看到"
        binding.editEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text trims to empty and is reported as false.
                itemInterface?.onHasImageChanged(binding.editEt.text.toString().trim().isNotEmpty())
                binding.lengthTv.text = getString(R.string.user_edit_length, CharLengthFilter.countCharLength(binding.editEt.text.toString().trim()), ruleList[1])
            }

            override fun afterTextChanged(s: Editable?) {
                log("addTextChangedListener:afterTextChanged:${binding.editEt.lineCount}, $s")
                if (binding.editEt.lineCount > ruleList[2]) {
                    toast("最多允许输入${ruleList[2]}行")
                    // Cut the text back to the start of the last line
                    val cursorStart = binding.editEt.layout.getLineStart(binding.editEt.lineCount - 1).minus(if (s.toString().isNotEmpty() && s.toString().contains("\n")) 1 else 0)
                    val sub = s.toString().substring(0, cursorStart)
                    log("addTextChangedListener:cursorStart:$cursorStart, $sub")
                    // setText fires this watcher again, so the shortened text goes through the
                    // same line check.
                    binding.editEt.setText(sub)
                    a_2.g(binding.editEt)
                }
            }
        })
    }

    override fun onPause() {
        // Reading the field initializes Tracker
        Tracker.a
        u_2.e(this)
        super.onPause()
    }
    override fun onResume() {
        // Reading the field initializes Tracker
        Tracker.a
        u_2.f(this)
        super.onResume()
    }

    /**
     * The fragment and the hidden flag are passed on before super runs, the same before-super
     * order the pause and resume overrides use.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisible: Boolean) {
        Tracker.k(this, isVisible)
        super.setUserVisibleHint(isVisible)
    }
}
