/*
 * Input filter that drops any inserted text which is empty or only whitespace after trim and
 * accepts everything else unchanged.
 */
package com.elnoro.baselibrary.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入框空格过虑器
 */
public class BlankFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (TextUtils.isEmpty(source.toString().trim())) {
			return "";
		}
		return null;
	}

}
