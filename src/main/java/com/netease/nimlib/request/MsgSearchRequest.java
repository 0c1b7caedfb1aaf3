/*
 * Builds the message full-text search request: fromConfig normalises a MsgFullKeywordSearchConfig
 * into final fields, and packBody writes them into one Property under tags 1 to 11 for service 7,
 * command 26. Scalar fields are written on every call; each list becomes a comma-joined string
 * only when non-empty. Message types are turned into text through ActionDispatcher.MSG_TYPE_NAME,
 * whose transform calls back into getType here.
 */
package com.netease.nimlib.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nimlib.dispatch.ActionDispatcher;
import com.netease.nimlib.protocol.request.PacketRequest;
import com.netease.nimlib.push.packet.buffer.PackBuffer;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.MsgFullKeywordSearchConfig;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.StringUtils2;

import java.util.List;

/**
 * 消息全文检索请求包
 */
public class MsgSearchRequest extends PacketRequest {

    @NonNull
    private final String keyword;
    private final long fromTime;
    private final long toTime;
    private final int sessionLimit;
    private final int msgLimit;
    /**
     * 1 for ascending, 2 otherwise, as set by fromConfig.
     */
    private final int sortOrder;

    /**
     * A null or empty list is left out of the packet.
     */
    @Nullable
    private final List<String> p2pList;
    @Nullable
    private final List<String> teamList;
    @Nullable
    private final List<String> senderList;
    @Nullable
    private final List<MsgTypeEnum> msgTypes;
    @Nullable
    private final List<Integer> msgSubtypes;


    public MsgSearchRequest(
            @NonNull String keyword,
            long fromTime,
            long toTime,
            int sessionLimit,
            int msgLimit,
            int sortOrder,
            @Nullable List<String> p2pList,
            @Nullable List<String> teamList,
            @Nullable List<String> senderList,
            @Nullable List<MsgTypeEnum> msgTypes,
            @Nullable List<Integer> msgSubtypes) {
        this.keyword = keyword;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.sessionLimit = sessionLimit;
        this.msgLimit = msgLimit;
        this.sortOrder = sortOrder;
        this.p2pList = p2pList;
        this.teamList = teamList;
        this.senderList = senderList;
        this.msgTypes = msgTypes;
        this.msgSubtypes = msgSubtypes;
    }

    /**
     * Returns null for a null config. Negative times and limits are clamped to 0, e.g. a msgLimit
     * of -1 becomes 0, while positive values pass through; the lists are stored as the config
     * returns them.
     */
    public static MsgSearchRequest fromConfig(MsgFullKeywordSearchConfig config) {
        if (config == null) {
            return null;
        }

        final String keyword = StringUtils2.emptyIfNull(config.getKeyword());
        long fromTime = Math.max(0L, config.getFromTime());
        long toTime = Math.max(0L, config.getToTime());
        int sessionLimit = Math.max(0, config.getSessionLimit());
        int msgLimit = Math.max(0, config.getMsgLimit());
        int sortOrder = config.isAsc() ? 1 : 2;

        List<String> p2pList = config.getP2pList();
        List<String> teamList = config.getTeamList();
        List<String> senderList = config.getSenderList();
        List<MsgTypeEnum> msgTypeList = config.getMsgTypeList();
        List<Integer> msgSubtypeList = config.getMsgSubtypeList();

        return new MsgSearchRequest(keyword, fromTime, toTime, sessionLimit, msgLimit, sortOrder, p2pList, teamList, senderList, msgTypeList, msgSubtypeList);
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 26;
    }

    /**
     * Tags 1 to 6 are always present; tags 7 to 11 appear only for non-empty lists, e.g. a p2pList
     * of ["a","b"] becomes "a,b" under tag 7.
     */
    @Override
    public PackBuffer packBody() {
        Property packet = new Property();
        packet.put(1, keyword);
        packet.put(2, fromTime);
        packet.put(3, toTime);
        packet.put(4, sessionLimit);
        packet.put(5, msgLimit);
        packet.put(6, sortOrder);
        if (!CollectionUtils.isEmpty(p2pList)) {
            packet.put(7, CollectionUtils.join(p2pList, ","));
        }
        if (!CollectionUtils.isEmpty(teamList)) {
            packet.put(8, CollectionUtils.join(teamList, ","));
        }
        if (!CollectionUtils.isEmpty(senderList)) {
            packet.put(9, CollectionUtils.join(senderList, ","));
        }
        if (!CollectionUtils.isEmpty(msgTypes)) {
            packet.put(10, CollectionUtils.joinWith(msgTypes, ",", ActionDispatcher.MSG_TYPE_NAME));
        }
        if (!CollectionUtils.isEmpty(msgSubtypes)) {
            packet.put(11, CollectionUtils.join(msgSubtypes, ","));
        }
        return (new PackBuffer()).put(packet);
    }

    /**
     * The ternary boxes the value, so a null type yields the text "null" instead of throwing.
     */
    private static String toTypeString(MsgTypeEnum msgTypeEnum) {
        return String.valueOf(msgTypeEnum == null ? null : msgTypeEnum.getValue());
    }

    /**
     * Called by ActionDispatcher action 1 to turn each MsgTypeEnum into its value string.
     */
    public static String getType(MsgTypeEnum msgTypeEnum) {
        return toTypeString(msgTypeEnum);
    }
}
