/*
 * An empty class with no state or behavior.
 */
package com.elnoro.chat.roomlive

class ElnoroCamera
