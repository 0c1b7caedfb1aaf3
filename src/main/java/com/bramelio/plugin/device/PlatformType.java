/*
 * Maps each platform to a string code: "0" for Android and "1" for iOS.
 */
package com.bramelio.plugin.device;

public enum PlatformType
{

	ANDROID("0"), // android
	IOS("1"); // IOS

	public String code;

	private PlatformType(String code)
	{
		this.code = code;
	}
}
