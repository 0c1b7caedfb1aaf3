/*
 * Maps root status to a string code: "1" for rooted and "0" for not rooted.
 */
package com.bramelio.plugin.device;

/**
 * 终端是否过否试图越狱(0-否,1-是)
 */
public enum RootStatus
{

	ISROOT("1"), UNROOT("0");

	public String code;

	private RootStatus(String code)
	{
		this.code = code;
	}

}
