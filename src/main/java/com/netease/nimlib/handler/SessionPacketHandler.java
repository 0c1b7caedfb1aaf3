/*
 * Routes response packets by command code to handlers that update the blacklist and relation
 * cache, mark state and sync state, and raise notifications. The mark, logout and session-list
 * handlers apply the payload only when present but always store the packet's time tag in
 * SyncTimeTagStore afterwards. The blacklist add, remove and set handlers touch only
 * RelationCache. The session-read handler stores its time tag first and then decides whether to
 * save the sync state.
 */
package com.netease.nimlib.handler;

import com.netease.nimlib.SdkCache;
import com.netease.nimlib.notify.NotificationCenter;
import com.netease.nimlib.protocol.SyncState;
import com.netease.nimlib.protocol.SyncTimeTagStore;
import com.netease.nimlib.protocol.handler.PacketHandler;
import com.netease.nimlib.protocol.response.ResponsePacket;
import com.netease.nimlib.protocol.response.friend.BlackListAddPacket;
import com.netease.nimlib.protocol.response.friend.BlackListRemovePacket;
import com.netease.nimlib.protocol.response.friend.BlackListSetPacket;
import com.netease.nimlib.protocol.response.friend.LogoutPacket;
import com.netease.nimlib.protocol.response.friend.SessionListPacket;
import com.netease.nimlib.protocol.response.friend.SessionMarkPacket;
import com.netease.nimlib.protocol.response.session.SessionMarkSyncPacket;
import com.netease.nimlib.protocol.response.session.SessionReadPacket;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.relation.RelationCache;
import com.netease.nimlib.relation.RelationDao;
import com.netease.nimlib.relation.RelationMark;
import com.netease.nimlib.relation.RelationRecord;
import com.netease.nimlib.relation.RelationSnapshot;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.session.MsgSessionCache;
import com.netease.nimlib.session.SessionInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话及黑名单通知处理
 */
public class SessionPacketHandler extends PacketHandler {
    /**
     * Each case casts to the packet class paired with that command, so the code and the class must
     * agree; a command not listed here is dropped without any effect.
     */
    @Override
    public void handle(ResponsePacket somePacket) {
        switch (somePacket.getCommand()) {
            case 103:
                onBlackListAdd((BlackListAddPacket) somePacket);
                break;
            case 105:
                onBlackListRemove((BlackListRemovePacket) somePacket);
                break;
            case 110:
                onBlackListSet((BlackListSetPacket) somePacket);
                break;
            case 7:
                onSessionRead((SessionReadPacket) somePacket);
                break;
            case 8:
                onSessionList((SessionListPacket) somePacket);
                break;
            case 109:
                onLogout((LogoutPacket) somePacket);
                break;
            case 115:
                onSessionMark((SessionMarkPacket) somePacket);
                break;
            case 13:
                onSessionMarkSync((SessionMarkSyncPacket) somePacket);
                break;
        }
    }

    /**
     * Same steps as onSessionMark: the mark is saved and broadcast only when present, but the time
     * tag advances in every case, e.g. a sync with no mark still moves the tag forward.
     */
    private void onSessionMarkSync(SessionMarkSyncPacket packet) {
        if (packet.getMark() != null) {
            RelationMark session = RelationMark.from(packet.getMark());
            SyncTimeTagStore.saveMark(session.getValue());
            NotificationCenter.notifyMarkChanged(session.getValue());
        }

        SyncTimeTagStore.setMarkTimeTag(packet.getTimeTag());
    }

    private void onSessionMark(SessionMarkPacket packet) {
        if (packet.getMark() != null) {
            RelationMark session = RelationMark.from(packet.getMark());
            SyncTimeTagStore.saveMark(session.getValue());
            NotificationCenter.notifyMarkChanged(session.getValue());
        }

        SyncTimeTagStore.setMarkTimeTag(packet.getTimeTag());
    }

    /**
     * A non-null info replaces the relation snapshot and then clears SdkCache and both session
     * caches; the user-info time tag is stored even when info is null.
     */
    private void onLogout(LogoutPacket packet) {
        if (packet.getInfo() != null) {
            RelationCache.update(RelationSnapshot.from(packet.getInfo()));
            SdkCache.invalidate();
            SessionInfoCache.getInstance().clear();
            MsgSessionCache.getInstance().clear();
        }

        SyncTimeTagStore.setUserInfoTimeTag(packet.getTimeTag());
    }

    /**
     * Account and flag pass straight to RelationCache; no time tag or notification is involved.
     */
    private void onBlackListAdd(BlackListAddPacket packet) {
        RelationCache.add(packet.getAccount(), packet.getFlag());
    }

    /**
     * A null payload returns early and leaves the cache as it was.
     */
    private void onBlackListSet(BlackListSetPacket packet) {
        if (packet.getData() == null) {
            return;
        }
        RelationCache.update(packet.getData());
    }

    private void onBlackListRemove(BlackListRemovePacket packet) {
        RelationCache.remove(packet.getAccount(), packet.getFlag());
    }

    /**
     * The time tag is saved before the check, so it is recorded even on the early return. That
     * return happens only when the stored sync time tag is 0 and the state already reports synced;
     * any other combination, e.g. tag 0 with an unsynced state, flags the state synced and saves
     * it.
     */
    private void onSessionRead(SessionReadPacket packet) {
        SyncTimeTagStore.setSyncStateTimeTag(packet.getTimeTag());
        SyncState session = packet.getSyncState();

        if (SyncTimeTagStore.getSyncTimeTag() == 0L && session.isSynced()) {
            return;
        }

        session.setSynced(true);
        SyncTimeTagStore.saveSyncState(session);
    }

    private void onSessionList(SessionListPacket packet) {
        List<Property> record = packet.getRecords();

        // Every record is converted up front, so the list matches the packet's record count.
        List<RelationRecord> sessionList = new ArrayList<>(record.size());

        for (Property value : record) {
            sessionList.add(RelationRecord.fromProperty(value));
        }

        if (!sessionList.isEmpty()) {
            List<String> addFriendAccountList = new ArrayList<>();
            List<String> removeFriendAccountList = new ArrayList<>();
            // An account is reported only when its incoming blacklist flag differs from
            // RelationCache: incoming true against cached false goes to the add list, incoming
            // false against cached true to the remove list, and equal flags are skipped.
            for (RelationRecord sessionInfo : sessionList) {
                if (sessionInfo.isInBlackList() != RelationCache.isInBlackList(sessionInfo.getAccount())) {
                    if (sessionInfo.isInBlackList()) {
                        addFriendAccountList.add(sessionInfo.getAccount());
                    } else {
                        removeFriendAccountList.add(sessionInfo.getAccount());
                    }
                }
            }
            // The comparison above reads the cache before the records are saved; the notification
            // goes out only when at least one account changed.
            RelationDao.saveRecords(sessionList);
            if (!addFriendAccountList.isEmpty() || !removeFriendAccountList.isEmpty()) {
                NotificationCenter.notifyBlackListChanged(new BlackListChangedNotify(addFriendAccountList, removeFriendAccountList));
            }
        }

        // Reached even for an empty record list, so the relation time tag advances with nothing
        // saved.
        SyncTimeTagStore.setRelationTimeTag(packet.getTimeTag());
    }
}
