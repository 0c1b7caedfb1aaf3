package com.elnoro.app.fragment

/**
 * What "EVENT_KEY_USER" carries when the signed-in user changes; the guest page only needs the
 * event itself.
 */
class FeedUserMsg
