/*
 * An immutable holder for one conversation: its activity, peer account, session type, screen
 * proxy, send flag and view model. One instance is shared by the message list and by each input
 * action.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One open conversation as the chat screen's panels and actions see it. */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    /**
     * This can be null; the message list checks it before reporting a finished load.
     */
    public final MyModuleProxy proxy;
    public final boolean proxySend;
    public final ViewModel viewModel;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, MyModuleProxy proxy,
                     boolean proxySend, ViewModel viewModel) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = proxySend;
        this.viewModel = viewModel;
    }
}
