/*
 * Length-limiting input filter that counts each char as one and shortens inserted text so the
 * field holds at most maxLength chars.
 */
package com.elnoro.baselibrary.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 聊天过滤器输入字符过滤器
 */
public class CharLengthFilter implements InputFilter {
	public int maxLength = 0;

	public CharLengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	public static int countCharLength(CharSequence content) {
		double dLength = 0;
		for (int i = 0; i < content.length(); i++) {
			content.charAt(i);
			dLength += 1;
		}
		return (int) Math.round(dLength);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		float destLen = 0;   // 原字符串长度
		// Counts the chars kept from dest, skipping the range being replaced, and stops once the
		// count passes maxLength.
		for (int i = 0; destLen <= maxLength && i < dest.length(); i++) {
			char c = dest.charAt(i);
			destLen += (i < dstart || i >= dend) ? 1 : 0;
		}

		if (destLen > maxLength) { // 如果原字符串长度已经超过最大长度
			return dest.subSequence(0, maxLength); // 截取原字符串
		}

		float sourceLen = 0; // 要输入的字符串长度
		for (int i = 0; destLen + sourceLen <= maxLength && i < source.length(); i++) {
			char c = source.charAt(i);
			sourceLen += 1;
		}

		if (destLen + sourceLen > maxLength) { // 如果超过最大长度
			// E.g. maxLength 10, 8 chars kept and source "xyz": sourceLen reaches 3, 8 + 3 exceeds
			// 10, so only the first 2 chars of source are inserted.
			return source.subSequence(0, (int) (maxLength - destLen));
		}
		return null;
	}

}
