package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which view holder draws a message, by the class of its attachment. A message whose attachment
 * has no holder registered is drawn as plain text (view type 0).
 */
public final class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders = new HashMap<>();
    private static final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    private MsgViewHolderFactory() {
    }

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        holders.put(attach, holder);
        if (!types.contains(holder)) {
            types.add(holder);
        }
    }

    /** 0 for plain text, else one more than the index of the message's holder class. */
    public static int getViewType(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        Class<? extends MsgViewHolderBase> holder = attachment == null ? null : holders.get(attachment.getClass());
        return holder == null ? 0 : types.indexOf(holder) + 1;
    }

    public static MsgViewHolderBase create(int viewType, BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        try {
            return types.get(viewType - 1).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
