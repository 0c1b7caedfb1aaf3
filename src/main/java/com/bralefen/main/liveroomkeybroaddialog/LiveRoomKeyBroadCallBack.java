/*
 * Callbacks a live-room keyboard host implements: closing, clicks on the panel switches,
 * soft-keyboard height changes while the keyboard is up, and switching accounts.
 */
package com.bralefen.main.liveroomkeybroaddialog;

import android.view.View;

public interface LiveRoomKeyBroadCallBack {

    // 约定的部分
    void close(String why);
    void keyBroadOnClick(View view);// 当点击其他view（表情，系统，飞屏）时

    // 填充的部分
    void OnSoftKeyboardStateChangedForViewMeasure(boolean viewLayoutVisible, int softKeybroadHei);// 根据软键盘高度和显示状态来计算当前该显示的总高度
    void OnSoftKeyboardStateChangedForOther(boolean viewLayoutVisible, int softKeybroadHei);// 当在升起状态软键盘高度改变时
    void onClickSwitchAccount();
}
