/*
 * Declares an internal singleton with no members.
 */
package com.netease.yunxin.lib_live_room_service.impl

internal object VideoOption
