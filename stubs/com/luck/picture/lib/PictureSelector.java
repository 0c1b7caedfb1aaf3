/*
 * Stand-in for PictureSelector (the app's build of the selector, with isCompressEng, is not
 * served; v2.7.3 on Maven Central lacks it): openGallery(...).forResult(code) opens the picker page
 * (Matisse's stand-in MatisseActivity) for one image, whose path comes back in
 * "extra_result_selection_path" to the fragment's onActivityResult under code. The
 * other settings are kept but change nothing.
 */
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

public final class PictureSelector {
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment);
    }

    public static final class PictureSelectionModel {
        private final Fragment fragment;
        private ImageEngine engine;

        PictureSelectionModel(Fragment fragment) {
            this.fragment = fragment;
        }

        public PictureSelectionModel imageEngine(ImageEngine engine) {
            this.engine = engine;
            return this;
        }

        public PictureSelectionModel isCamera(boolean on) {
            return this;
        }

        public PictureSelectionModel isPreviewImage(boolean on) {
            return this;
        }

        public PictureSelectionModel isAndroidQTransform(boolean on) {
            return this;
        }

        public PictureSelectionModel isCompress(boolean on) {
            return this;
        }

        public PictureSelectionModel isWithVideoImage(boolean on) {
            return this;
        }

        public PictureSelectionModel isCompressEng(boolean on) {
            return this;
        }

        public PictureSelectionModel selectionMode(int mode) {
            return this;
        }

        public PictureSelectionModel isSingleDirectReturn(boolean on) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent pick = new Intent(fragment.requireContext(), MatisseActivity.class).setType("image/*");
            fragment.startActivityForResult(pick, requestCode);
        }
    }
}
