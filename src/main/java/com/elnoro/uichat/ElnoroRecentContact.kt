/*
 * Sorts recent-chat entries with pinned ones first, then newest time first. UserContact is the
 * only variant, and its identity comes from contact id plus session type. Entries are immutable,
 * so changing a field means making a copy.
 */
package com.elnoro.uichat

sealed class ElnoroRecentContact : Comparable<ElnoroRecentContact> {

    /**
     * Key the adapter uses both as the row's stable id and as its diff identity.
     */
    abstract val sessionKey: Any
    /**
     * The default keeps the same instance, while UserContact returns a copy.
     */
    open fun setOnline(isOnline: Boolean): ElnoroRecentContact = this

    data class UserContact(
        val uid: String,
        val contactId: String,
        val unReadCount: Int,
        val isTop: Boolean,
        val msgStatus: ElnoroMsgStatus,
        val msg: String,
        val time: Long,
        val isOnLine: Boolean,
        val obtainTime: Long,
        val intimacy: Int,
        val isIncome: Boolean,
        val isExamine: Boolean,
        val isGuard: Boolean,
    ) : ElnoroRecentContact() {
        /**
         * For example, contactId "42" gives "42_P2P", since the enum's string form is its name.
         */
        override val sessionKey: Any = "${contactId}_${ElnoroSessionType.P2P}"

        override fun setOnline(isOnline: Boolean): ElnoroRecentContact
            = copy(isOnLine = isOnline)

        override fun compareTo(other: ElnoroRecentContact): Int {
            // Against any other subtype this one sorts after it.
            return when (other) {
                is UserContact -> {
                    when {
                        // Pinned contacts sort first, then newer time first. Equal pin state and
                        // equal times yield 0.
                        isTop.xor(other.isTop) -> if (isTop) -1 else 1
                        time > other.time -> -1
                        time < other.time -> 1
                        else -> 0
                    }
                }
                else -> 1
            }
        }
    }

    companion object {
    }
}
