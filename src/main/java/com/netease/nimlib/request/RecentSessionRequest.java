/*
 * Builds a request whose body is a count followed by one Property per (account, session type)
 * pair, each carrying a team flag, the account and that session's time tag from SessionTimeTags.
 * The Properties are built once in the constructor through CollectionUtils.transform; packBody
 * only serialises them.
 */
package com.netease.nimlib.request;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.protocol.request.PacketRequest;
import com.netease.nimlib.push.packet.buffer.PackBuffer;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.SessionTimeTags;
import com.netease.nimlib.util.CollectionUtils;

import java.util.List;

/**
 * 按会话列表构造请求包
 */
public class RecentSessionRequest extends PacketRequest {

    private List<Property> packets;

    public RecentSessionRequest(List<Pair<String, SessionTypeEnum>> sessionList) {
        packets = CollectionUtils.transform(sessionList, new com.zalnenix.c_2(this));
    }

    /**
     * Bad input yields an empty Property, not null: a null pair, an empty account or a null type
     * each return it with no tags, and it still counts toward the size packBody writes.
     */
    private Property buildSessionPacket(Pair<String, SessionTypeEnum> sessionInfo, long timeTag) {
        Property packet = new Property();

        if (sessionInfo == null) {
            return packet;
        }

        String account = sessionInfo.first;
        if (TextUtils.isEmpty(account)) {
            return packet;
        }

        SessionTypeEnum sessionType = sessionInfo.second;
        if (sessionType == null) {
            return packet;
        }
        // 1 for SessionTypeEnum.Team, 0 for any other type.
        packet.put(1, SessionTypeEnum.Team == sessionType ? 1 : 0);
        packet.put(2, account);
        packet.put(3, timeTag);

        return packet;
    }

    private Property convertPair(Pair session) {
        return buildSessionPacket(session, SessionTimeTags.get((String) session.first, (SessionTypeEnum) session.second));
    }

    /**
     * Static entry so code outside the instance can run convertPair on one pair.
     */
    public static Property toPacket(RecentSessionRequest request, Pair session) {
        return request.convertPair(session);
    }

    public List<Property> getPackets() {
        return packets;
    }

    @Override
    public PackBuffer packBody() {
        PackBuffer body = new PackBuffer();

        // A null or empty list yields an empty body with no count written, rather than a count of
        // 0.
        if (CollectionUtils.isEmpty(packets)) {
            return body;
        }

        body.putSize(packets.size());

        for (Property packet : packets) {
            body.put(packet);
        }

        return body;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 25;
    }
}
