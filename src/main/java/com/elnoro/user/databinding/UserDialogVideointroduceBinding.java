/*
 * Inflates the video introduction dialog layout, or binds one already inflated, and checks six
 * child views by id under its ConstraintLayout root. inflate only creates the view and hands it to
 * bind, so bind is the single place where ids are looked up and the binding is built; callers
 * holding a view from elsewhere can call bind directly. Four of the views are exposed as fields,
 * and any missing id aborts with a NullPointerException naming it.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class UserDialogVideointroduceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up by the id btn_close, so the field name and the layout id differ; search the layout
     * for btn_close when changing it.
     */
    @NonNull
    public final MyTextView close;

    @NonNull
    public final TextView content;

    @NonNull
    public final MyTextView mTvOk;

    @NonNull
    public final AppCompatImageView mVideoBg;

    public UserDialogVideointroduceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyTextView close, @NonNull TextView content, @NonNull MyTextView mTvOk,
            @NonNull AppCompatImageView mVideoBg, @NonNull TextView tvContent,
            @NonNull MyTextView tvTitle) {
        this.rootView = rootView;
        this.close = close;
        this.content = content;
        this.mTvOk = mTvOk;
        this.mVideoBg = mVideoBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserDialogVideointroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserDialogVideointroduceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_dialog_videointroduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Shares bind's checks, so a layout that inflates fine can still throw here when one of
        // the ids is gone.
        return bind(root);
    }

    @NonNull
    public static UserDialogVideointroduceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_close;
            MyTextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.my_tv_ok;
            MyTextView mTvOk = ViewBindings.findChildViewById(rootView, id);
            if (mTvOk == null) {
                break missingId;
            }

            id = R.id.mVideoBg;
            AppCompatImageView mVideoBg = ViewBindings.findChildViewById(rootView, id);
            if (mVideoBg == null) {
                break missingId;
            }

            // This id comes from the base UI module's R class rather than the one imported here,
            // so the view must carry that module's tv_content id.
            id = com.bralefen.baseui.R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new UserDialogVideointroduceBinding((ConstraintLayout) rootView, close, content,
                    mTvOk, mVideoBg, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
