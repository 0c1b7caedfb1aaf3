package com.netease.yunxin.lib_live_room_service.bean.reward

/**
 * A reward (gift) given in the live room, as LiveRoomDelegate.onUserReward hands it on.
 */
class RewardInfo
