package com.elnoro.app.room.live.proom

/** The link a confirmed seat invitation puts the user on: the accepted seat's result. */
typealias LinkConnectResult = AcceptSeatResult
