/*
 * Declares an internal interface with no members.
 */
package com.netease.yunxin.lib_live_room_service.impl

internal interface NERtcCallbackTemp {
}
