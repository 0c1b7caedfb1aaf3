/*
 * Loads the next page by passing the view model's nextMaxScore to fetchBlindBox.
 */
package com.elnoro.chat.maintabs.recommend

/** 置底刷新操作 */
class FooterRefreshAction(private val fragment: RecommendFragment) {
    operator fun invoke() {
        fragment.fetchBlindBox(fragment.viewModel.nextMaxScore)
    }
}
