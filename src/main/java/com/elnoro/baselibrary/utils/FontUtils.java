/*
 * Wraps text in an HTML font tag with the given color, inserted unquoted and unescaped.
 */
package com.elnoro.baselibrary.utils;

/**
 * 字库工具类
 */
public class FontUtils {
	/**
	 * 指定颜色进字体行自动着色
	 */
	public static String wrapFontColor(String p_text, String p_color) {
		return "<font color=" + p_color + ">" + p_text + "</font>";
	}
}
