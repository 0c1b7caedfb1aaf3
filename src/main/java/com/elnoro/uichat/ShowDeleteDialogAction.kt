/*
 * Deletes the given conversation through the fragment's view model when invoked.
 */
package com.elnoro.uichat

internal class ShowDeleteDialogAction(
   private val fragment: RecentContactsFragment,
    private val contact: ElnoroRecentContact.UserContact
    ):()->Unit{
    override fun invoke() {
        fragment.viewModel.delete(contact)
    }
}
