package com.bralefen.detail.view;

/**
 * What a panel (the emoji pages, the input bar) is handed to tell its host's scrolling view;
 * its callers only pass it on.
 */
public interface ScrollController {
}
