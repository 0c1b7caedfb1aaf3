/*
 * Declares a marker payload that BlindVideoViewHolder.bind treats as a request to show its opening
 * state.
 */
package com.elnoro.blindmatchnew.open.list

object BlindOpenPayLoad
