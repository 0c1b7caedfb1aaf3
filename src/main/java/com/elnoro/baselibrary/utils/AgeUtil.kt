/*
 * Declares AgeUtil, a class with no members and no behaviour.
 */
package com.elnoro.baselibrary.utils

class AgeUtil
