/*
 * A function object that asks the fragment's view model to send a gift.
 */
package com.meltalio.roomdance

        internal class SendGiftAction(private val fragment: DanceFragment) : () -> Unit {
        override fun invoke() {
            fragment.viewModel.sendGift()
        }
    }
