package com.elnoro.chat.voicecall

/**
 * Where a random match stands for the voice match page: DISCONNECT not (or no longer) paired,
 * MATCHING the matched users are talking, CALLING their call has ended.
 */
enum class MatchState { DISCONNECT, MATCHING, CALLING }
