/*
 * The JVM creates the shared PermissionConfig when getInstance first touches this class.
 */
package com.bramelio.plugin.core.permission;

final class PermissionConfigHolder
{
	public static final PermissionConfig instance = new PermissionConfig();
}
