package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MyModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

/** How a chat screen is set up for one kind of session; passed to the chat screen in its intent. */
public class SessionCustomization implements Serializable {

    /** Background image of the message list; null keeps the layout's. */
    public String backgroundUri;

    /** Background colour of the message list; 0 keeps the layout's. */
    public int backgroundColor;

    /** The input bar's action entries. */
    public ArrayList<BaseAction> actions;

    private transient MessageListPanelEx.OnContrastListener contrastListener;

    public ArrayList<BaseAction> getActions() {
        return actions;
    }

    public void setActions(ArrayList<BaseAction> actions) {
        this.actions = actions;
    }

    /** Drops the WeChat entry: the other user does not show a WeChat id. */
    public void removeWechatAction() {
        if (actions != null) {
            actions.removeIf(action -> action instanceof com.elnoro.uichat.action.WechatAction);
        }
    }

    public MessageListPanelEx.OnContrastListener getContrastListener() {
        return contrastListener;
    }

    public void setContrastListener(MessageListPanelEx.OnContrastListener contrastListener) {
        this.contrastListener = contrastListener;
    }

    /** Whether this user may send; true unless a customization says otherwise. */
    public boolean isCompliance(Context context) {
        return true;
    }

    public void gradeCompliance(Context context, MyModuleProxy.ComplianceProxy proxy) {
        if (proxy != null) proxy.isCompliance(isCompliance(context));
    }

    public void getGradeCompliance(Context context, String uid, MyModuleProxy.ComplianceProxy proxy) {
    }

    /** Asks the screen whether messages to this account are shielded; the screen answers the proxy. */
    public void isShieldMessage(MyModuleProxy screen, String account, MyModuleProxy.ComplianceProxy proxy) {
        if (proxy != null) proxy.isCompliance(true);
    }

    public void getYidunAntiSpamRes(AppCompatActivity activity, IMMessage message) {
    }
}
