/*
 * Empty marker type; implementing it gives a panel the bindOutsideClick and dismiss helpers.
 */
package com.elnoro.chat.room.live.main.bottom

interface LiveBottomInterface
