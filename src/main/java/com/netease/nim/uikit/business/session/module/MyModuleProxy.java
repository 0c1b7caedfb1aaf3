package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** What the chat screen offers its panels and actions: sending, input state, calls and reports. */
public interface MyModuleProxy {

    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);

    void onReplyMessage(IMMessage message);

    void startQuick();

    void setCallbackExtension(IMMessage message);

    void onMessageLoaded(boolean anchor, List<IMMessage> messages, OnMessageLoadedListener listener);

    void isShieldMessage(ComplianceProxy proxy);

    boolean isAllowSendMessage(IMMessage message);

    void getYidunAntiSpamRes(IMMessage message);

    void ldElnoroEvent(String eventId);

    void isShowBanner(boolean showAds);

    IMMessage createUserMessage();

    void connectAudio();

    void connectVideo();

    boolean openChatVideo();

    void audioVideoDialog();

    void resendMessage(ComplianceProxy proxy);

    void gradeCompliance(ComplianceProxy proxy);

    /** Told when a page of messages has been put on the list. */
    interface OnMessageLoadedListener {
        void onLoaded(List<IMMessage> messages);
    }

    /** Answers whether sending is allowed. */
    interface ComplianceProxy {
        void isCompliance(boolean compliance);
    }
}
