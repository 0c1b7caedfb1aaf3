/*
 * Carries an input mode value; the default 0 matches neither constant.
 */
package com.bralefen.imchat.ui.bean;

public class ChangeInputMode {
	public int inputMode=0;
	public static final int ADJUSTNOTING = 1;
	public static final int ADJUSTRESIZE = 2;
}
