/*
 * Pushes the entity's isMatch result into ChatMatchUtils' match flow.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.entity.MatchEntity

private suspend fun ElnoroMessageFragment.handleMatchEntity(it: MatchEntity) {
    ChatMatchUtils.setMatchFlow(it.isMatch())
}
