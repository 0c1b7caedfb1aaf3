/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.elnoro.chat.core.utils

class ElnoroUtils
