package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The app's chat kit entry: the providers of user profiles and contact remarks the chat screens
 * read, the observable that tells them when profiles change, and the view holders of custom
 * messages.
 */
public final class NimUIKit {
    private static UserInfoProvider userInfoProvider = account -> null;
    private static ContactProvider contactProvider = account -> null;
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static SessionCustomization commonP2PSessionCustomization;

    private NimUIKit() {
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static void setContactProvider(ContactProvider provider) {
        contactProvider = provider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    /** Messages carrying an attachment of this class are drawn in the chat by this view holder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }
}
