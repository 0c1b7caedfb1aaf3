/*
 * Declares an empty final class with no members or behaviour.
 */
package com.ralnevan.sdk.device.info.permission;

public final class PermissionHolderA {
}
