package com.elnoro.app.room.live

enum class PkStatus {
    PKING, //pk中
    NOT_PKING, //未pk配对中
    RANDOM_WAITING, //未pk等待中
    /**
     * A separate state from NOT_PKING and RANDOM_WAITING, which both also mean not in PK.
     */
    NO_PK
}
