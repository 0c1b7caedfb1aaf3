// Part of the in-process stand-in for the NetEase NIM SDK (not served): the messaging "server" and
// client in one. Each account has its own history, recent list and pinned conversations. A sent
// message is kept by the sender and delivered to the peer: at once when the peer is the signed-in
// account, else when the peer next signs in. A custom attachment travels as its toJson(true) text
// and is rebuilt on receipt by the registered MsgAttachmentParser.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.LocalObservers;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalIm implements MsgService, MsgServiceObserve {
    public static final LocalIm INSTANCE = new LocalIm();

    /** The app server's per-message callback: what it returns becomes the message's callbackExtension. */
    public interface ServerCallback {
        String onMessage(IMMessage message);
    }

    public static volatile ServerCallback serverCallback;

    private static final class Box {
        final Map<String, List<LocalMessage>> history = new HashMap<>();
        final Map<String, LocalRecent> recents = new LinkedHashMap<>();
        final Map<String, StickTopSessionInfo> tops = new LinkedHashMap<>();
        final List<LocalMessage> pending = new ArrayList<>();
    }

    private final Map<String, Box> boxes = new HashMap<>();
    private final LocalObservers<List<IMMessage>> receiveObservers = new LocalObservers<>();
    private final LocalObservers<List<RecentContact>> recentObservers = new LocalObservers<>();
    private final LocalObservers<IMMessage> statusObservers = new LocalObservers<>();
    private final LocalObservers<RecentContact> deletedObservers = new LocalObservers<>();
    private final LocalObservers<AttachmentProgress> progressObservers = new LocalObservers<>();
    private final LocalObservers<CustomNotification> notificationObservers = new LocalObservers<>();
    private volatile MsgAttachmentParser parser;
    private volatile String chattingKey;

    private LocalIm() {
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    private static String me() {
        String account = LocalAuth.INSTANCE.getAccount();
        return account == null ? "" : account;
    }

    private Box box(String account) {
        return boxes.computeIfAbsent(account, a -> new Box());
    }

    private static boolean countsUnread(LocalMessage m) {
        return m.direct == MsgDirectionEnum.In && (m.config == null || m.config.enableUnreadCount);
    }

    /** Keeps m in account's history and makes it the latest of its conversation. */
    private LocalRecent store(String account, LocalMessage m, boolean open) {
        Box box = box(account);
        String k = key(m.sessionId, m.sessionType);
        List<LocalMessage> list = box.history.computeIfAbsent(k, x -> new ArrayList<>());
        list.removeIf(old -> old.uuid.equals(m.uuid));
        list.add(m);
        list.sort(Comparator.comparingLong(x -> x.time));
        LocalRecent recent = box.recents.get(k);
        if (recent == null) {
            recent = new LocalRecent(m.sessionId, m.sessionType);
            box.recents.put(k, recent);
        }
        if (recent.last == null || recent.last.time <= m.time) recent.last = m;
        if (countsUnread(m) && !open) recent.unreadCount++;
        return recent;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        LocalMessage m = (LocalMessage) message;
        String from = me();
        if (from.isEmpty()) {
            // nobody is signed in: the message can't leave
            m.status = MsgStatusEnum.fail;
            statusObservers.notify(m);
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        LocalRecent recent;
        synchronized (this) {
            m.fromAccount = from;
            m.direct = MsgDirectionEnum.Out;
            if (!resend) m.time = System.currentTimeMillis();
            ServerCallback callback = serverCallback;
            if (callback != null) m.callbackExtension = callback.onMessage(m);
            m.status = MsgStatusEnum.success;
            recent = store(from, m, true);
        }
        statusObservers.notify(m);
        recentObservers.notify(Collections.singletonList(recent));
        if (m.sessionType == SessionTypeEnum.P2P) deliver(m.sessionId, m.received(from));
        return LocalFuture.success(null);
    }

    /** Hands a message to account: to the observers if it is signed in, else at its next sign-in. */
    void deliver(String account, LocalMessage m) {
        m.attachment = parseReceived(m.msgType, m.attachment);
        LocalRecent recent;
        synchronized (this) {
            boolean online = account.equals(LocalAuth.INSTANCE.getAccount());
            recent = store(account, m, online && key(m.sessionId, m.sessionType).equals(chattingKey));
            if (!online) {
                box(account).pending.add(m);
                return;
            }
        }
        receiveObservers.notify(Collections.singletonList(m));
        recentObservers.notify(Collections.singletonList(recent));
    }

    /**
     * The app's server pushes a command to account; like the SDK's default, it reaches only an
     * account that is signed in now and is dropped otherwise. Returns whether it was delivered.
     */
    public boolean pushNotification(String account, CustomNotification notification) {
        if (!account.equals(LocalAuth.INSTANCE.getAccount())) return false;
        notificationObservers.notify(notification);
        return true;
    }

    /** The app's server sends text from one account to another as if from had sent it: both keep it. */
    public void sendFromServer(String from, String to, String text) {
        LocalMessage m = (LocalMessage) MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
        LocalRecent recent;
        synchronized (this) {
            m.fromAccount = from;
            m.direct = MsgDirectionEnum.Out;
            m.time = System.currentTimeMillis();
            m.status = MsgStatusEnum.success;
            recent = store(from, m, false);
        }
        syncToSender(from, m, recent);
        deliver(to, m.received(from));
    }

    /**
     * The app's server sends a custom message (the attachment JSON {"type":N,"data":{...}}) from one
     * account to another as if from had sent it: both keep it, read by the registered parser.
     */
    public void sendCustomFromServer(String from, String to, String json) {
        MsgAttachment sent = (MsgAttachment) send -> json;
        LocalMessage m = (LocalMessage) MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, sent);
        LocalRecent recent;
        synchronized (this) {
            m.fromAccount = from;
            m.direct = MsgDirectionEnum.Out;
            m.time = System.currentTimeMillis();
            m.status = MsgStatusEnum.success;
            m.attachment = parseReceived(MsgTypeEnum.custom, sent);
            recent = store(from, m, false);
        }
        syncToSender(from, m, recent);
        LocalMessage received = m.received(from);
        received.attachment = sent;
        deliver(to, received);
    }

    /** A message the server sent in from's name reaches from's own observers too when from is signed in. */
    private void syncToSender(String from, LocalMessage m, LocalRecent recent) {
        if (!from.equals(LocalAuth.INSTANCE.getAccount())) return;
        receiveObservers.notify(Collections.singletonList(m));
        recentObservers.notify(Collections.singletonList(recent));
    }

    /** A custom attachment as the receiver gets it: its sent JSON read by the registered parser. */
    MsgAttachment parseReceived(MsgTypeEnum type, MsgAttachment attachment) {
        MsgAttachmentParser p = parser;
        if (type != MsgTypeEnum.custom || attachment == null || p == null) return attachment;
        return p.parse(attachment.toJson(true));
    }

    /** Called by the login: what reached the account while it was away is handed over now. */
    public void onLogin(String account) {
        List<IMMessage> arrived;
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            chattingKey = null;
            Box box = box(account);
            arrived = new ArrayList<>(box.pending);
            box.pending.clear();
            for (IMMessage m : arrived) {
                RecentContact r = box.recents.get(key(m.getSessionId(), m.getSessionType()));
                if (r != null && !changed.contains(r)) changed.add(r);
            }
        }
        if (!arrived.isEmpty()) {
            receiveObservers.notify(arrived);
            recentObservers.notify(changed);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        if (account == null || MSG_CHATTING_ACCOUNT_ALL.equals(account) || MSG_CHATTING_ACCOUNT_NONE.equals(account)) {
            chattingKey = null;
            return;
        }
        chattingKey = key(account, sessionType);
        clearUnreadCount(account, sessionType);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        LocalMessage m = (LocalMessage) message;
        LocalRecent recent;
        synchronized (this) {
            if (m.fromAccount == null) m.fromAccount = me();
            recent = store(me(), m, key(m.sessionId, m.sessionType).equals(chattingKey));
        }
        if (notify) {
            receiveObservers.notify(Collections.singletonList(m));
            recentObservers.notify(Collections.singletonList(recent));
        }
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((LocalMessage) message).time = time;
        return saveMessageToLocal(message, notify);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        LocalMessage m = (LocalMessage) message;
        synchronized (this) {
            List<LocalMessage> list = box(me()).history.get(key(m.sessionId, m.sessionType));
            if (list == null) return;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).uuid.equals(m.uuid)) list.set(i, m);
            }
            LocalRecent recent = box(me()).recents.get(key(m.sessionId, m.sessionType));
            if (recent != null && recent.last != null && recent.last.uuid.equals(m.uuid)) recent.last = m;
        }
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        updateIMMessage(message);
        statusObservers.notify(message);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        // No file is fetched here: the attachment is marked transferred and one full progress step
        // is reported at once, where the SDK downloads the attachment from its server and reports
        // real progress.
        if (message == null || message.getAttachment() == null) return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        message.setAttachStatus(AttachStatusEnum.transferred);
        progressObservers.notify(new AttachmentProgress(message.getUuid(), 1, 1));
        statusObservers.notify(message);
        return LocalFuture.success(null);
    }

    @Override
    public synchronized IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        List<LocalMessage> list = box(me()).history.get(key(account, sessionType));
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private List<IMMessage> query(IMMessage anchor, List<MsgTypeEnum> types, long toTime,
                                  QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        List<LocalMessage> list = box(me()).history.get(key(anchor.getSessionId(), anchor.getSessionType()));
        if (list == null) return found;
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long at = anchor.getTime();
        for (LocalMessage m : list) {
            if (m.uuid.equals(anchor.getUuid())) continue;
            if (types != null && !types.contains(m.msgType)) continue;
            boolean side = old ? (at == 0 || m.time <= at) && m.time >= toTime : m.time >= at && (toTime == 0 || m.time <= toTime);
            if (side) found.add(m);
        }
        // the nearest to the anchor come first, then the requested order
        found.sort(Comparator.comparingLong(IMMessage::getTime));
        if (old) Collections.reverse(found);
        if (found.size() > limit) found = new ArrayList<>(found.subList(0, limit));
        found.sort(asc ? Comparator.comparingLong(IMMessage::getTime) : Comparator.comparingLong(IMMessage::getTime).reversed());
        return found;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return query(anchor, null, 0, direction, limit, asc);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
                                                                     QueryDirectionEnum direction, int limit, boolean persist) {
        List<IMMessage> found;
        synchronized (this) {
            found = query(anchor, types, toTime, direction, limit, true);
        }
        return LocalFuture.success(found);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (List<LocalMessage> list : box(me()).history.values()) {
            for (LocalMessage m : list) {
                if (uuids.contains(m.uuid)) found.add(m);
            }
        }
        return found;
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(box(me()).recents.values());
        list.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        return list;
    }

    @Override
    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return box(me()).recents.get(key(contactId, sessionType));
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalRecent recent;
        synchronized (this) {
            recent = box(me()).recents.get(key(account, sessionType));
            if (recent == null || recent.unreadCount == 0) return;
            recent.unreadCount = 0;
        }
        recentObservers.notify(Collections.singletonList(recent));
    }

    @Override
    public synchronized int getTotalUnreadCount(boolean queryMute) {
        int total = 0;
        for (LocalRecent recent : box(me()).recents.values()) total += recent.unreadCount;
        return total;
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        LocalRecent removed;
        synchronized (this) {
            removed = box(me()).recents.remove(key(account, sessionType));
        }
        if (removed != null) deletedObservers.notify(removed);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        synchronized (this) {
            box(me()).history.remove(key(account, sessionType));
        }
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType, boolean ignore) {
        clearChattingHistory(account, sessionType);
    }

    @Override
    public synchronized InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType, ext, System.currentTimeMillis());
        box(me()).tops.put(key(sessionId, sessionType), info);
        return LocalFuture.success(info);
    }

    @Override
    public synchronized InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        box(me()).tops.remove(key(sessionId, sessionType));
        return LocalFuture.success(null);
    }

    @Override
    public synchronized boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return box(me()).tops.containsKey(key(sessionId, sessionType));
    }

    @Override
    public synchronized List<StickTopSessionInfo> queryStickTopSessionBlock() {
        return new ArrayList<>(box(me()).tops.values());
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        deletedObservers.register(observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        progressObservers.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.register(observer, register);
    }
}
