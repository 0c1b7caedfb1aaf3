package com.elnoro.baselibrary.refresh.rlw

/** How a loaded page goes into a list. */
enum class PageListType {
    /** Replaces the list with the first page. */
    REFRESH,

    /** Adds the next page at the end. */
    APPEND,

    /** Replaces the list with an edited copy; the old list comes along for the diff. */
    DIFF,

    /** A page read from the local store before the server answers. */
    READ_FROM_DB,

    /** The first page, asked for by pulling down. */
    HEAD_REFRESH,

    /** The next page, asked for by reaching the end. */
    FOOTER_REFRESH,
}
