package com.bralefen.base.permission.dialog;

/**
 * A box that explains a refused permission and leads to the settings.
 */
public interface PermissionDialogInterface {
    void show();

    void dismiss();
}
