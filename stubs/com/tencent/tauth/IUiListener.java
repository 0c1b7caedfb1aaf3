package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK's result listener (a sign-in service, not served).
 */
public interface IUiListener {
}
