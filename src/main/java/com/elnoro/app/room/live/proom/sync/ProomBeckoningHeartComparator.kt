/*
 * Orders ProomBeckoningHeart values with nulls first, then by ascending score, then by newest
 * updated_at first, then by descending link_id.
 */
package com.elnoro.app.room.live.proom.sync

object ProomBeckoningHeartComparator : Comparator<ProomBeckoningHeart?> {
    override fun compare(
        first: ProomBeckoningHeart?,
        second: ProomBeckoningHeart?
    ): Int {
        return if (first == null && second == null) {
            0
        }else if (first == null){
            -1
        }else if (second == null){
            1
        }else{
            // Positive when first scores higher, so higher scores sort later.
            val delta = first.score - second.score
            if (delta != 0){
                return delta
            }

            // For example, with equal scores, first.updated_at 100 and second.updated_at 200 give
            // updateDelta 100, which is above 0, so the result is 1 and second sorts before first.
            val updateDelta = second.updated_at - first.updated_at
            return when {
                updateDelta == 0L -> {
                    // 更新时间相同时，使用link_id比较
                    second.link_id.compareTo(first.link_id)
                }
                updateDelta > 0 -> {
                    // updateDelta > 0 说明second时间大于first时间，返回1
                    1
                }
                else -> {
                    // updateDelta < 0 说明first时间大于second时间，返回-1
                    -1
                }
            }
        }
    }

}
