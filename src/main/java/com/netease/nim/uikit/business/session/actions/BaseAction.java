/*
 * An input-bar action is built either from an icon resource and a title resource, or from a text
 * label and an icon string. The unused pair is left as 0 or null. After construction it reaches
 * its conversation through a Container given by setContainer, and the activity, account and
 * session-type getters read that container.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** One entry of the chat input's action bar: an icon and a title, run on click. */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private final String label;
    private final String icon;
    /**
     * The container is transient, so an action serialized with SessionCustomization does not carry
     * the screen. After deserialization it stays null until setContainer is called again.
     */
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
        this.label = null;
        this.icon = null;
    }

    protected BaseAction(String label, String icon) {
        this.iconResId = 0;
        this.titleId = 0;
        this.label = label;
        this.icon = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * Throws NullPointerException if called before setContainer; the same holds for the two
     * getters below.
     */
    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
