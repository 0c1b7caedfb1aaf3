package com.bralefen.keybroad;

import android.view.View;
import android.view.ViewGroup;

/**
 * One panel of the keyboard area: the button that opens it, the panel view (a child of the
 * KeyBroadLayout), the button's backgrounds while closed and open, and the panel's heights.
 */
public class KeyBroadModuleSuitBean {
    public View onclickView;
    public View keyBroadChildrenLayout;
    /** True when a repeat click on the button switches back to the system keyboard. */
    public boolean isChange;
    public int originBackground;
    public int changeBackground;
    /** KeyBroadLayout.CUSTOM_HEIGHT or KeyBroadLayout.KEYBROAD_HEIGHT. */
    public int heightType;
    public KeyBroadBindDataBean mKeyBroadBindDataBean;
    public KeyBroadBindDataBean mDefaultKeyBroadBindDataBean;

    public KeyBroadModuleSuitBean setOnclickView(View onclickView) {
        this.onclickView = onclickView;
        return this;
    }

    public KeyBroadModuleSuitBean setKeyBroadChildrenLayout(View keyBroadChildrenLayout) {
        this.keyBroadChildrenLayout = keyBroadChildrenLayout;
        return this;
    }

    public KeyBroadModuleSuitBean setChange(boolean change) {
        isChange = change;
        return this;
    }

    public KeyBroadModuleSuitBean setOriginBackground(int originBackground) {
        this.originBackground = originBackground;
        return this;
    }

    public KeyBroadModuleSuitBean setChangeBackground(int changeBackground) {
        this.changeBackground = changeBackground;
        return this;
    }

    public KeyBroadModuleSuitBean setHeightType(int heightType) {
        this.heightType = heightType;
        return this;
    }

    public KeyBroadModuleSuitBean setmKeyBroadBindDataBean(KeyBroadBindDataBean mKeyBroadBindDataBean) {
        this.mKeyBroadBindDataBean = mKeyBroadBindDataBean;
        return this;
    }

    /** The panel's position among the KeyBroadLayout's children, or -1 while it has no parent. */
    public int getIndex() {
        if (keyBroadChildrenLayout == null || !(keyBroadChildrenLayout.getParent() instanceof ViewGroup)) {
            return -1;
        }
        return ((ViewGroup) keyBroadChildrenLayout.getParent()).indexOfChild(keyBroadChildrenLayout);
    }
}
