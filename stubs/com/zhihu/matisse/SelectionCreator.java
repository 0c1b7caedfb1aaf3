/*
 * Stand-in for Matisse (not on Maven Central): a selection's settings, under the names its callers
 * use; a(requestCode) opens the picker page (MatisseActivity) on the device's images, answered to
 * the activity's onActivityResult with that code.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    public final SelectionSpec b = new SelectionSpec();

    public SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        b.mimeTypes = mimeTypes;
    }

    /** The largest file offered, in MB. */
    public SelectionCreator b(long maxSizeMb) {
        b.maxSizeMb = maxSizeMb;
        return this;
    }

    /** How many files may be chosen. */
    public SelectionCreator c(int maxSelectable) {
        b.maxSelectable = maxSelectable;
        return this;
    }

    public void a(int requestCode) {
        Activity activity = matisse.activity.get();
        if (activity == null) {
            return;
        }
        Intent pick = new Intent(activity, MatisseActivity.class).setType("image/*");
        activity.startActivityForResult(pick, requestCode);
    }
}
