/*
 * Declares CoreApp, an empty class with no state or behavior.
 */
package com.elnoro.chat.core

class CoreApp
