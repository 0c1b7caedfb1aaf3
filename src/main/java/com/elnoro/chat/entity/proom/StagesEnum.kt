/*
 * Maps the stage numbers 1 to 4 to named stages; both lookups scan values() in order.
 */
package com.elnoro.chat.entity.proom

enum class StagesEnum(val value:Int) {
    introduction(1),
    selection(2),
    result(3),
    appointment(4);
    companion object {
        /**
         * A null or unknown number falls back to introduction, so 7 gives introduction.
         */
        fun getValue(value:Int?):StagesEnum{
            StagesEnum.values().forEach { if(value!=null && (it.value == value))return it }
            return introduction
        }
        /**
         * Uses the same scan, but returns null where getValue falls back to introduction.
         */
        fun getValueOnNoll(value:Int?):StagesEnum?{
            StagesEnum.values().forEach { if(value!=null && (it.value == value))return it }
            return null
        }
    }
}
