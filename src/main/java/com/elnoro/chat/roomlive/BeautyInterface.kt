/*
 * A marker interface with no members, extended by LiveVideoInterface.
 */
package com.elnoro.chat.roomlive

interface BeautyInterface
