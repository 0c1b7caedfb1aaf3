package com.elnoro.chat.blindbox.vertical2

/**
 * Fetches the page after [end] into the fragment's view model; an empty [end] asks for the first
 * page. The result reaches the list through the view model's fetchResults.
 */
suspend fun fetchBlindBoxLoop(fragment: BlindBoxVerticalFragment, end: String) {
    fragment.viewModel.fetchBlindBox(end)
}
