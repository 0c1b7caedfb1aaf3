// Stand-in for EasyFloat's overlay permission callback (see com.lzf.easyfloat.EasyFloat).
package com.lzf.easyfloat.interfaces

interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}
