/*
 * Holds one shared list of three Android network permission names, built once and reached through
 * getInstance via a holder class.
 */
package com.bramelio.plugin.core.permission;

import java.util.ArrayList;

/**
 * 将对权限的配置相关信息集中管理
 * 
 */
public final class PermissionConfig
{
	public ArrayList permissions = new ArrayList();

	public PermissionConfig()
	{
		new ArrayList();
		this.permissions.add("android.permission.INTERNET");
		this.permissions.add("android.permission.ACCESS_NETWORK_STATE");
		this.permissions.add("android.permission.ACCESS_WIFI_STATE");
	}

	public static PermissionConfig getInstance()
	{
		return PermissionConfigHolder.instance;
	}
}
