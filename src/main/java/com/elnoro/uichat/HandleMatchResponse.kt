/*
 * Sets the match flow to true for any response, whatever it contains.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.entity.Response

private suspend fun ElnoroMessageFragment.handleMatchResponse(it: Response<*>) {
    ChatMatchUtils.setMatchFlow(true)
}
