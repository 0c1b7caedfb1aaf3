/*
 * Routes clicks to one of three handlers on an ItemCardConfirmDialog, chosen by the integer given
 * at construction: 0 cancels and 1 confirms.
 */
package com.bralefen.proom.view;

import android.view.View;

public final class ItemCardClickListener implements View.OnClickListener {
    public final int selector;
    public final ItemCardConfirmDialog dialog;

    /**
     * Both fields are final, so each instance keeps the same dialog and branch for its whole life.
     */
    public ItemCardClickListener(ItemCardConfirmDialog itemCardConfirmDialog, int selector) {
        this.selector = selector;
        this.dialog = itemCardConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                this.dialog.onCancelClick(view);
                return;
            case 1:
                this.dialog.onConfirmClick(view);
                return;
            // Any selector other than 0 or 1, including negatives, goes to onCheckClick.
            default:
                this.dialog.onCheckClick(view);
                return;
        }
    }
}
