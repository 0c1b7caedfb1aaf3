/*
 * The states a blind-box page can show: loading, normal content, load failure, or no data.
 */
package com.elnoro.chat.blindbox

enum class BlindBoxPageState {
    LOADING,
    NORMAL,
    FAILED,
    NODATA,
}
