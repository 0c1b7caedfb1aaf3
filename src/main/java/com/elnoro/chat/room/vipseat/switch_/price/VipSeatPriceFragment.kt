/*
 * Shows a bottom-anchored dialog for editing a VIP seat's price. onCreate reads the seat
 * identifiers and current price from the arguments, and onViewCreated puts that price in the input
 * and opens the keyboard. The confirm button parses the entry and passes it to tryModify, which
 * sends it through LivingService. The dialog closes itself on success or back, and stays open with
 * a toast on failure.
 */
package com.elnoro.chat.room.vipseat.switch_.price

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.room.live.main.bottom.removeFragment
import com.elnoro.chat.room.vipseat.databinding.RvipFragmentVipSeatPriceBinding
import kotlinx.coroutines.launch

class VipSeatPriceFragment: DialogFragment() {

    lateinit var binding: RvipFragmentVipSeatPriceBinding
    private lateinit var prid: String
    private lateinit var gameId: String
    private val livingService: LivingService = LivingServiceCreator.service
    /**
     * Overwritten in onCreate before any view reads it, so the 10000 default is never shown; a
     * missing argument gives 0.
     */
    private var price = 10000L

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prid = arguments?.getString("prid", "") ?: ""
        gameId = arguments?.getString("gameId", "") ?: ""
        price = arguments?.getLong("price") ?: 0
        setStyle(0, R.style.BaseDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RvipFragmentVipSeatPriceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // The attributes are fetched, changed and written back so the zero dim takes effect,
        // removing the darkened backdrop.
        val attributes = dialog?.window?.attributes
        attributes?.dimAmount = 0f
        dialog?.window?.setWindowAnimations(R.style.dialogNoAnim)
        dialog?.window?.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
            it.titleBar.setTitleString("贵宾位价格")
            it.titleBar.setBackClick {
                this@VipSeatPriceFragment.removeFragment()
            }
            it.etPrice.setText("$price")
            // Focus and keyboard wait until the view is resumed; 300L is passed to
            // InputMethodUtils as the delay.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                it.etPrice.requestFocus()
                InputMethodUtils.showKeyboard(this@VipSeatPriceFragment, it.etPrice, 300L)
            }
            it.btnConfirm.setOnClickListener {
                // This local shadows the field, which a new entry does not update.
                val price = binding.etPrice.text.toString().trim()
                // Empty or non-numeric input such as "12a" parses to null, so the click does
                // nothing and shows no message.
                tryModify(price.toLongOrNull() ?: return@setOnClickListener)
            }
        }
    }

    private fun tryModify(price: Long) {
        // Runs in the fragment's scope rather than the view's, so the request follows the
        // fragment's lifetime.
        lifecycleScope.launch {
            runService({
                livingService.vipSeatEditPrice(prid, gameId, price)
            }, {
                showToast("价格修改成功")
                this@VipSeatPriceFragment.removeFragment()
            }, {
                showToast(it?.errmsg ?: "操作失败，请稍后重试")
            })
        }
    }

}
