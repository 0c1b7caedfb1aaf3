package com.elnoro.chat.socials

/**
 * Global holder for the SocialInterface implementation; assign it before reading.
 */
object SocialApp {
    lateinit var social: SocialInterface
}
