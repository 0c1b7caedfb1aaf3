/*
 * Hosts one child fragment per delivery kind and submits that child's content.
 * `switchDeliveryType` swaps the child and records it in `deliveryType` and `typeInterface`.
 * `submitDeliveryAndShowResult` asks `typeInterface` for a `DeliveryBean` and maps its fields by
 * type into the view model's `deliver` call. On success it overlays a success fragment; otherwise
 * it toasts the returned error. `initView` must run first, because it chooses the initial type
 * from the arguments.
 */
package com.elnoro.blindmatchnew.delivery

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.R
import com.elnoro.baselibrary.dialog.showTipDialog
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import com.elnoro.blindmatchnew.databinding.FragmentDeliveryBinding
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.CoroutineScope

class DeliveryFragment : BaseFragment<DeliveryViewModel, FragmentDeliveryBinding>(), DeliveryItemInterface {
    /**
     * This also serves as the tag of the current child fragment, so `switchDeliveryType` reads it
     * before reassigning it.
     */
    var deliveryType: DeliveryType = DeliveryType.image
    /**
     * Replaced with each new child in `switchDeliveryType`; when it is null, submission ends
     * early.
     */
    var typeInterface: DeliveryInterface? = null
    /**
     * Non-null only from a successful submit until the next type switch removes it.
     */
    var successFragment: DeliverySuccessFragment? = null

    /**
     * Constant names are reused as fragment tags, as the "type" argument parsed by `valueOf` and
     * as the type sent to `deliver`, so renaming one affects all three.
     */
    enum class DeliveryType {
        image, video, audio, text
    }

    override fun bgColor(): Int {
        return R.drawable.bar_bg
    }

    override fun getStatusBarColor(): Int {
        return com.bralefen.network.R.color.transparent
    }

    override fun getStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * `switchDeliveryType` resets this to disabled and half-transparent for every new child.
     */
    override fun onHasImageChanged(hasImage: Boolean) {
        binding?.titleText?.isEnabled = hasImage
        binding?.titleText?.alpha = if (hasImage) 1f else 0.5f
    }

    override fun bindNavigation(fragment: NavigationFragment) {
        present(fragment)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            // The stored tip replaces `countText` only when it is non-empty.
            val tips = MMKVUtils.getStore().getString("randombox_create_tips", "")
            if (!tips.isNullOrEmpty()) {
                it.countText.text = tips
            }
            // Each control gets a listener with a distinct index from 0 to 5.
            it.actionBar.setBackClick(DeliveryClickListener(this, 0))
            it.footerText.setOnClickListener(DeliveryClickListener(this, 1))
            it.statusText.setOnClickListener(DeliveryClickListener(this, 2))
            it.headerText.setOnClickListener(DeliveryClickListener(this, 3))
            it.hintText.setOnClickListener(DeliveryClickListener(this, 4))
            it.titleText.setOnClickListener(DeliveryClickListener(this, 5))
        }
        // A missing argument falls back to image; a name matching no constant makes `valueOf`
        // throw `IllegalArgumentException`.
        val typeString = arguments?.getString("type")?: "image"
        switchDeliveryType(DeliveryType.valueOf(typeString))
    }

    fun switchDeliveryType(type: DeliveryType) {
        onHasImageChanged(false)
        val transaction = childFragmentManager.beginTransaction()
        // Found by the previous type's tag, which is why `deliveryType` is only overwritten
        // afterwards.
        val oldFragment = childFragmentManager.findFragmentByTag(deliveryType.name)
        successFragment?.let {
            transaction.remove(it)
            successFragment = null
        }
        oldFragment?.let {
            transaction.remove(it)
        }
        deliveryType = type
        // All four selectors are dimmed to 0.6, and the branch below raises the chosen one to 1.
        binding?.footerText?.alpha = 0.6f
        binding?.headerText?.alpha = 0.6f
        binding?.hintText?.alpha = 0.6f
        binding?.statusText?.alpha = 0.6f
        val newFragment = when(type) {
            DeliveryType.image -> {
                binding?.footerText?.alpha = 1f
                DeliveryImageFragment()
            }
            DeliveryType.video -> {
                binding?.statusText?.alpha = 1f
                DeliveryVideoFragment()
            }
            DeliveryType.audio -> {
                binding?.headerText?.alpha = 1f
                DeliveryAudioFragment()
            }
            DeliveryType.text -> {
                binding?.hintText?.alpha = 1f
                DeliveryTextFragment()
            }
        }
        typeInterface = newFragment
        if (newFragment.isAdded) {
            transaction.show(newFragment)
        } else {
            // Tagged with the new type name so the next switch can find and remove it.
            transaction.add(R.id.container, newFragment, deliveryType.name)
        }
        transaction.commitAllowingStateLoss()
    }

    // Submits the current delivery, then shows the success page or the returned error.
    suspend fun submitDeliveryAndShowResult(scope: CoroutineScope)  {
        val loadingDialog = (requireActivity() as AppCompatActivity).showTipDialog("", false)
        // A null bean, or no child at all, dismisses the dialog and returns without calling
        // `deliver`.
        val bean = typeInterface?.submitDelivery()?: run {
            loadingDialog.dismissDialog()
            return
        }
        // For text, `bean.path` carries the text, so it is sent as content while path and time are
        // null. For audio, time, path and `bean.text` are all sent.
        val time = if (deliveryType == DeliveryType.audio) bean.time else null
        val path = if (deliveryType != DeliveryType.text) bean.path else null
        val content = if (deliveryType == DeliveryType.text) bean.path else bean.text
        scope.log("md5: ${bean.md5}")
        val response = viewModel.deliver(deliveryType.name, time, path, content, bean.md5)
        loadingDialog.dismissDialog()
        // An empty result means success; otherwise it carries the error message.
        if (response.result.isNullOrEmpty()) {
            MMKVUtils.getEditor().putBoolean("BlindBox_Delivery", true)
            ToastExt.show("投递成功")
            // The type is stored on the bean before it is parcelled, so the success page receives
            // it.
            bean.mType = deliveryType
            // A missing `expire_day` is passed as 0.
            var expireDay = response.expire_day?: 0
            val transaction = childFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putParcelable("bean", bean)
            bundle.putInt("expireDay", expireDay)
            successFragment = DeliverySuccessFragment().apply {
                arguments = bundle
            }
            // The form is hidden while the success page sits in its own container until the next
            // type switch removes it.
            binding?.contentGroup?.visibility = View.INVISIBLE
            transaction.add(R.id.success_container, successFragment!!, DeliverySuccessFragment::class.java.name)
            transaction.commitAllowingStateLoss()
            binding?.titleText?.text = "继续投递"
            // Both outcomes log the same event, differing only in the result value.
            LdElnoro.onEvent(requireContext(), "randombox_create_ck", mapOf("type" to deliveryType.name, "result" to "成功"))
        } else {
            ToastExt.show(response.result)
            LdElnoro.onEvent(requireContext(), "randombox_create_ck", mapOf("type" to deliveryType.name, "result" to "失败"))
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
