/*
 * Lists the three scoring scenes. BlindBoxScoreManager sends each label with its request, and id
 * is not kept as a property.
 */
package com.elnoro.blindmatchnew.open.score

/**
 * 盲盒增加互动分的场景
 */
enum class BlindBoxScoreScene(id: Int, val label: String) {

    INFO(1, "info"),

    FOLLOW(2, "follow"),

    CHAT(3, "chat")
}
