/*
 * Shows a full-width input dialog with a text field, a button and a toolbar, and raises the soft
 * keyboard shortly after start or when the button is tapped. onCreateView inflates the binding
 * that every other method reaches through safe calls, so the listeners from onViewCreated and the
 * delayed keyboard request from onStart all act on that one view tree. Tapping the root dismisses
 * the dialog. Touching the field focuses it and clears the button background. A send action or
 * Enter key-down logs non-empty text and then clears it.
 */
package com.elnoro.app.input

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.elnoro.chat.R
import com.elnoro.chat.databinding.LayoutInputDialogBinding

class InputDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; while it is null, every binding?.… call below does nothing.
     */
    private var binding: LayoutInputDialogBinding? = null

    companion object {
        const val initialState: Int = 0

        private val minHeight: Int = DisplayUtils.dip2px(48f)
        private val typeHeight =
            DisplayUtils.dip2px(108f)
    }

    private var dismissState = initialState
    private var softInputState = initialState


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.InputDialogStyle)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutInputDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LivingLog.i("InputDialogFragment", "-----onDismiss")
        dismissState = initialState
    }

    override fun onResume() {
        super.onResume()
        LivingLog.i("InputDialogFragment", "onResume")
    }


    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            // MATCH_PARENT makes the dialog span the window width; onWindowAttributesChanged
            // pushes the edited attributes back to the window.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)

        // Posted on the root so the keyboard request runs 100 ms later, after the dialog window is
        // showing; if binding is null nothing is scheduled.
        binding?.root?.postDelayed({
            showSoftInput()
        }, 100)

        LivingLog.i("InputDialogFragment", "onStart")
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LivingLog.i("InputDialogFragment", "onViewCreated")
        binding?.root?.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, oldBottom ->
            LivingLog.i("InputDialogFragment", "mainLayout dialog${top},${bottom},${oldBottom}")
        }
        // Clicks on the root that no child view consumes close the dialog.
        binding?.root?.setOnClickListener {
            dismiss()
        }

        binding?.button?.setOnClickListener {
            showSoftInput()
        }

        binding?.editText?.setOnEditorActionListener { _, actionId, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN)) {
                val msg: String = binding?.editText?.text?.toString().orEmpty()
                // Empty text is left alone, so Enter on an empty field changes nothing.
                if (msg.isNotEmpty()) {
                    binding?.editText?.setText("")
                    LivingLog.i("InputDialogFragment", "msg:${msg}")
                }
            }
            //返回true 取消键盘消失
            true
        }

        // Forwarding to onTouchEvent keeps normal cursor and selection handling, and its result
        // becomes the listener's return value; resource 0 removes the button background.
        binding?.editText?.setOnTouchListener { v, event ->
            binding?.button?.setBackgroundResource(0)
            LivingLog.v("InputDialogFragment", "clicked")
            //让EditText，获取焦点
            v.requestFocus()
            v.onTouchEvent(event)
        }

    }

    /**
     * Hides the toolbar, puts the keyboard icon on the button, focuses the field and asks the
     * system input method service to show the keyboard.
     */
    private fun showSoftInput() {
        LivingLog.v("InputDialogFragment", "showSoftInput")
        softInputState = initialState
        binding?.toolbar?.visibility = View.GONE
        binding?.button?.setBackgroundResource(R.drawable.ic_keyboard_base_chat)
        binding?.editText?.requestFocus()
        val inputManager: InputMethodManager =
            AppEnvLite.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.editText?.let { inputManager.showSoftInput(it, 0) }
    }

}
