/*
 * Holds rank icon fields as twelve nullable strings that all start null. Every setter is private,
 * so code outside the class can read them but never assign them, and nothing inside the class sets
 * them either.
 */
package com.bralefen.bean

class RankIcon {
    var amount: String? = null
        private set
    var create_time: String? = null
        private set
    var giftid: String? = null
        private set
    var giftname: String? = null
        private set
    var icon: String? = null
        private set
    var id: String? = null
        private set
    var order: String? = null
        private set
    var rank: String? = null
        private set
    var update_time: String? = null
        private set
    var url: String? = null
        private set
    var week_end: String? = null
        private set
    var week_start: String? = null
        private set
}
