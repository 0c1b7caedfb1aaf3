/*
 * Provides a focusable popup on a black background that closes on outside touches, with content
 * that is either a given View or an inflated layout. The content is measured without constraints
 * at construction, and that size is cached for showUp and showUp2 to place the popup above an
 * anchor, so remeasure after the content changes. The onClick variants dismiss the popup if it is
 * showing and otherwise show it.
 */
package com.bralefen.resources.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow

class HJPopupWindow : PopupWindow {
	private var mPopupWidth = 0
	private var mPopupHeight = 0

	@JvmOverloads
	constructor(contentView: View, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) : super(contentView, width, height, false) {
		init(contentView.context)
	}

	@JvmOverloads
	constructor(context: Context, layoutId: Int, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) : super() {
		// The content must be set before init, which measures it.
		initContentView(context, layoutId, width, height)
		init(context)
	}

	private fun init(context: Context) {
		isFocusable = true
		isOutsideTouchable = true
		setBackgroundDrawable(ColorDrawable(Color.BLACK))
		measurePopWindowSize()
	}

	private fun initContentView(context: Context, layoutId: Int, width: Int, height: Int) {
		contentView = View.inflate(context, layoutId, null)
		this.width = width
		this.height = height
	}

	fun <T : View?> findView(resId: Int): T {
		return contentView.findViewById<T>(resId)
	}

	fun findViewById(resId: Int): View {
		return contentView.findViewById(resId)
	}

	fun getContext(): Context {
		return contentView.context
	}

	fun measurePopWindowSize() {
		// UNSPECIFIED used as a whole spec means size 0 in unspecified mode, so the content
		// reports its natural size whatever the popup's width and height are.
		contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
		mPopupHeight = contentView.measuredHeight
		mPopupWidth = contentView.measuredWidth
	}

	fun updatePopWindowHeight(listView: ListView?) {}

	fun onClick(v: View?) {
		if (isShowing()) {
			dismiss()
		} else {
			showAsDropDown(v)
		}
	}

	fun onClickUp(v: View) {
		if (isShowing) {
			dismiss()
		} else {
			showUp(v)
		}
	}

	fun onClickUp2(v: View) {
		if (isShowing) {
			dismiss()
		} else {
			showUp2(v)
		}
	}

	// Shows the popup above the anchor, horizontally centred on it.
	fun showUp(v: View) {
		val location = IntArray(2)
		v.getLocationOnScreen(location)
		// With the anchor at (100, 500) and 80x40, and the popup 200x60: x = 100 + 40 - 100 = 40
		// and y = 500 - 20 - 60 = 420. This leaves a gap of half the anchor's height above it.
		showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.width / 2 - mPopupWidth / 2, location[1] - v.height / 2 - mPopupHeight)
	}

	// Shows the popup above the anchor, centred on its left edge.
	fun showUp2(v: View) {
		val location = IntArray(2)
		v.getLocationOnScreen(location)
		// With the anchor at (100, 500) and the popup 200x60, this gives (0, 440), so the popup's
		// bottom meets the anchor's top.
		showAtLocation(v, Gravity.NO_GRAVITY, location[0] - mPopupWidth / 2, location[1] - mPopupHeight)
	}

	fun onClick(v: View?, xoff: Int, yoff: Int) {
		if (isShowing()) {
			dismiss()
		} else {
			showAsDropDown(v, xoff, yoff)
		}
	}

	companion object {
		fun dismissHJPopupWindow(popWindow: HJPopupWindow?) {
			if (popWindow != null) popWindow.dismiss()
		}
	}
}
