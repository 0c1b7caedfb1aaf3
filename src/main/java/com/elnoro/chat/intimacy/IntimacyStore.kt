/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.elnoro.chat.intimacy

class IntimacyStore
