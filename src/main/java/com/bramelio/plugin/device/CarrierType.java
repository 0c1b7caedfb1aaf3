/*
 * Maps each carrier constant to a string code from "0" to "3", with UNKNOWN as "3".
 */
package com.bramelio.plugin.device;

/**
 * 运营商类型
 */
public enum CarrierType
{

	DIANXIN("0"),
	LIANTONG("1"),
	YIDONG("2"),
	UNKNOWN("3");

	public String code;

	private CarrierType(String code)
	{
		this.code = code;
	}
}
