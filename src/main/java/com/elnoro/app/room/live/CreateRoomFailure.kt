/*
 * Three stateless reasons that creating a room can fail, each a feature failure, so a when over
 * them can list every case.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Failure

sealed class CreateRoomFailure : Failure.FeatureFailure() {
    object InvalidateRoomInfoFailure: CreateRoomFailure()
    object RealNameValidate: CreateRoomFailure()
    object AnchorValidate: CreateRoomFailure()
}
