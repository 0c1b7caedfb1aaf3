/*
 * A success callback that accepts an audience list and ignores it.
 */
package com.elnoro.chat.room.live.prepare

import com.elnoro.app.mine.entity.AudiencesEntity

class GetProomAudiencesSuccess: Function1<AudiencesEntity, Unit> {
    override fun invoke(entity: AudiencesEntity) {
    }
}
