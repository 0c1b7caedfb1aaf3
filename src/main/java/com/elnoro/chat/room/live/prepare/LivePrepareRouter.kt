/*
 * An empty interface, so implementing it adds no required members.
 */
package com.elnoro.chat.room.live.prepare

interface LivePrepareRouter{

}
