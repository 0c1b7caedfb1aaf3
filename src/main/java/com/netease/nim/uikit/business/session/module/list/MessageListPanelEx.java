/*
 * The list lives in items, which the inner adapter reads directly. The constructor registers
 * incomingObserver with the SDK and loads stored messages, and onDestroy must be called to
 * unregister it. Received messages for this session, and messages passed to onMsgSend, are
 * appended only if their uuid is not already listed. Every loaded or received message goes through
 * contrast, so a claimed-packet tip can update red-packet rows.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.biz_live.R;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's message list: the conversation's stored messages, oldest first, with the ones
 * sent or received while it is open added at the bottom. Custom messages are drawn by the view
 * holders registered for their attachments.
 */
public class MessageListPanelEx {
    /**
     * A single load fetches at most this many stored messages.
     */
    private static final int LOAD_LIMIT = 100;

    private Container container;
    private final View rootView;
    private final RecyclerView messageListView;
    /**
     * This is the adapter's backing list. Every change to it is followed by a notify call so the
     * RecyclerView stays in step.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private OnContrastListener contrastListener;

    /**
     * The SDK delivers received messages for all sessions. Only new messages whose session type
     * and account match this one are appended, followed by one full refresh and a scroll to the
     * bottom if any were added.
     */
    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && !contains(message)) {
                items.add(message);
                contrast(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    };

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        messageListView.setAdapter(adapter);
        // This registration pairs with the unregistration in onDestroy; until then the SDK keeps a
        // reference to this panel.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        load(anchor);
    }

    /**
     * Switches to another conversation; load replaces the items rather than merging them.
     */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        load(anchor);
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    /** A colour of 0 keeps the layout's background; no background image is in use. */
    public void setChattingBackground(String uriString, int color) {
        if (color != 0) {
            messageListView.setBackground(new ColorDrawable(color));
        }
    }

    public void setContrastListener(OnContrastListener listener) {
        this.contrastListener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    /**
     * A sent message is appended only once and skipped if its uuid is already listed. Unlike the
     * incoming observer, this path neither scrolls nor runs contrast.
     */
    public void onMsgSend(IMMessage message) {
        if (!contains(message)) {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The observer stays registered, so messages received afterwards still appear.
     */
    public void clearData() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    private void load(IMMessage anchor) {
        // With no anchor, an empty message at time 0 for this session is the starting point of the
        // QUERY_OLD search.
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0L);
        // This is a blocking call on the calling thread. The trailing true asks for ascending time
        // order, which is why items runs oldest first.
        List<IMMessage> messages = NIMClient.getService(MsgService.class)
                .queryMessageListExBlock(from, QueryDirectionEnum.QUERY_OLD, LOAD_LIMIT, true);
        items.clear();
        items.addAll(messages);
        // The anchor is placed last, after the older messages fetched before it.
        if (anchor != null) {
            items.add(anchor);
        }
        // contrast runs only once the whole page is in items, so a tip can mark a red packet
        // anywhere on the page.
        for (IMMessage message : items) {
            contrast(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
        // The boolean tells the proxy whether this load started from a given message; no listener
        // is passed.
        if (container.proxy != null) {
            container.proxy.onMessageLoaded(anchor != null, items, null);
        }
    }

    /**
     * Both the session type and the peer account must match, and a null account matches nothing.
     */
    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType
                && container.account != null && container.account.equals(message.getSessionId());
    }

    /**
     * Duplicates are found by uuid with a linear scan of items.
     */
    private boolean contains(IMMessage message) {
        for (IMMessage item : items) {
            if (item.getUuid().equals(message.getUuid())) return true;
        }
        return false;
    }

    // A tip that a red packet was claimed marks the red packet on the list as claimed.
    private void contrast(IMMessage tip) {
        // Returns at once when no listener is set or the attachment is not a claim tip.
        if (contrastListener == null || !contrastListener.isRedTip(tip.getAttachment())) return;
        for (int i = 0; i < items.size(); i++) {
            MsgAttachment red = items.get(i).getAttachment();
            // Every red packet on the list is offered the tip. updateRed decides whether the tip
            // belongs to that packet, and only the rows it reports as changed are redrawn.
            if (contrastListener.isRed(red) && contrastListener.updateRed(red, tip.getAttachment())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /** Pairs red-packet messages with the tips that tell they were claimed. */
    public interface OnContrastListener {
        boolean isRed(MsgAttachment attachment);

        boolean isRedTip(MsgAttachment attachment);

        boolean updateRed(MsgAttachment red, MsgAttachment tip);
    }

    /** Rows of messages with a registered view holder are drawn by it, the others as plain text ("[语音]" for a voice message). */
    private class MessageAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The factory returns 0 for plain text, or one more than the index of a registered
            // holder class.
            return MsgViewHolderFactory.getViewType(items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A non-zero type gets its holder from the factory. The holder is stored as the view's
            // tag so onBindViewHolder can find it on rebinding.
            if (viewType != 0) {
                MsgViewHolderBase holder = MsgViewHolderFactory.create(viewType, this);
                View view = holder.createView(parent);
                view.setTag(holder);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A row whose tag is a holder binds through that holder; any other row is a plain
            // TextView.
            if (holder.itemView.getTag() instanceof MsgViewHolderBase) {
                ((MsgViewHolderBase) holder.itemView.getTag()).bind(items.get(position));
                return;
            }
            IMMessage message = items.get(position);
            ((TextView) holder.itemView).setText(message.getMsgType() == MsgTypeEnum.audio ? "[语音]" : message.getContent());
        }

        @Override
        public int getItemCount() {
            // The count comes straight from items, so items must never change without a matching
            // notify.
            return items.size();
        }
    }
}
