/*
 * Passes each height change of this RelativeLayout after its first sizing to a KeyBoardListener,
 * reporting a shrink as the keyboard showing; KeyBoardManger installs that listener to shift
 * content.
 */
package com.bralefen.views.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bralefen.utils.LivingLog;

public class KeyBoardLayout extends RelativeLayout {

	public KeyBoardListener keyBoardListener;

	
	public KeyBoardLayout(Context context) {
		super(context);
	}

	public KeyBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
			
		LivingLog.e("keyboard_debug", "onSizeChanged:w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);

		// oldw and oldh are 0 on the first sizing, so that pass never reaches the listener; going
		// from 1800 to 1000 reports (true, 1000, 1800).
		if(keyBoardListener != null && oldw != 0 && oldh != 0) {
			keyBoardListener.onSizeChange(h < oldh,h,oldh);
		}
	}

	public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
		this.keyBoardListener = keyBoardListener;
	}

	//监听键盘弹出或者收起
	public interface KeyBoardListener{
		void onSizeChange(boolean isShow, int hasFocusHeight, int lastHeight);
	}
}
