package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Twenty child views are looked up and must all exist. Seventeen of them are kept as fields,
 * including the three LinearLayout rows.
 */
public final class DialogFusionFreeFriendBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ImageView sixthIcon;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final LinearLayout thirdRow;

    /**
     * Arguments bind by position, and parameter names do not match the fields they fill.
     * firstSecondary becomes secondText and secondContainer becomes field secondRow. The
     * parameters secondPrimary, secondRow and secondSecondary are kept in no field.
     */
    public DialogFusionFreeFriendBinding(@NonNull FrameLayout rootView, @NonNull TextView first, @NonNull ImageView icon, @NonNull View divider, @NonNull TextView secondPrimary, @NonNull LinearLayout firstRow, @NonNull TextView firstSecondary, @NonNull ImageView firstTertiary, @NonNull ImageView secondTertiary, @NonNull LinearLayout secondRow, @NonNull ImageView secondQuaternary, @NonNull ImageView secondQuinary, @NonNull TextView secondSecondary, @NonNull LinearLayout secondContainer, @NonNull TextView secondTertiaryText, @NonNull ImageView secondSenary, @NonNull TextView thirdSecondaryText, @NonNull TextView secondSeptenary, @NonNull TextView secondOctonary, @NonNull TextView secondNonary, @NonNull LinearLayout thirdContainer) {
        this.rootView = rootView;
        this.firstText = first;
        this.firstIcon = icon;
        this.divider = divider;
        this.firstRow = firstRow;
        this.secondText = firstSecondary;
        this.secondIcon = firstTertiary;
        this.thirdIcon = secondTertiary;
        this.fourthIcon = secondQuaternary;
        this.fifthIcon = secondQuinary;
        this.secondRow = secondContainer;
        this.thirdText = secondTertiaryText;
        this.sixthIcon = secondSenary;
        this.fourthText = thirdSecondaryText;
        this.fifthText = secondSeptenary;
        this.sixthText = secondOctonary;
        this.seventhText = secondNonary;
        this.thirdRow = thirdContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogFusionFreeFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFusionFreeFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558562, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // id always holds the ID being looked up. A break therefore names the first view absent
        // from the layout.
        int id;
        missingId:
        {
            id = 2131361855;
            TextView firstText = ViewBindings.findChildViewById(root, id);
            if (firstText == null) {
                break missingId;
            }
            id = 2131362066;
            ImageView firstIcon = ViewBindings.findChildViewById(root, id);
            if (firstIcon == null) {
                break missingId;
            }
            id = 2131362287;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }
            id = 2131362418;
            TextView secondPrimary = ViewBindings.findChildViewById(root, id);
            if (secondPrimary == null) {
                break missingId;
            }
            id = 2131362419;
            LinearLayout firstRow = ViewBindings.findChildViewById(root, id);
            if (firstRow == null) {
                break missingId;
            }
            id = 2131362511;
            TextView secondText = ViewBindings.findChildViewById(root, id);
            if (secondText == null) {
                break missingId;
            }
            id = 2131362826;
            ImageView secondIcon = ViewBindings.findChildViewById(root, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = 2131362946;
            ImageView thirdIcon = ViewBindings.findChildViewById(root, id);
            if (thirdIcon == null) {
                break missingId;
            }
            id = 2131363053;
            // This view goes into the constructor's secondRow parameter, which no field keeps. The
            // field secondRow is filled from the lookup of 2131363715 below.
            LinearLayout rowLayout = ViewBindings.findChildViewById(root, id);
            if (rowLayout == null) {
                break missingId;
            }
            id = 2131363132;
            ImageView fourthIcon = ViewBindings.findChildViewById(root, id);
            if (fourthIcon == null) {
                break missingId;
            }
            id = 2131363269;
            ImageView fifthIcon = ViewBindings.findChildViewById(root, id);
            if (fifthIcon == null) {
                break missingId;
            }
            id = 2131363714;
            TextView secondSecondary = ViewBindings.findChildViewById(root, id);
            if (secondSecondary == null) {
                break missingId;
            }
            id = 2131363715;
            LinearLayout secondRow = ViewBindings.findChildViewById(root, id);
            if (secondRow == null) {
                break missingId;
            }
            id = 2131363807;
            TextView thirdText = ViewBindings.findChildViewById(root, id);
            if (thirdText == null) {
                break missingId;
            }
            id = 2131364184;
            ImageView sixthIcon = ViewBindings.findChildViewById(root, id);
            if (sixthIcon == null) {
                break missingId;
            }
            id = 2131364658;
            TextView fourthText = ViewBindings.findChildViewById(root, id);
            if (fourthText == null) {
                break missingId;
            }
            id = 2131364809;
            TextView fifthText = ViewBindings.findChildViewById(root, id);
            if (fifthText == null) {
                break missingId;
            }
            id = 2131364810;
            TextView sixthText = ViewBindings.findChildViewById(root, id);
            if (sixthText == null) {
                break missingId;
            }
            id = 2131365053;
            TextView seventhText = ViewBindings.findChildViewById(root, id);
            if (seventhText == null) {
                break missingId;
            }
            id = 2131365216;
            LinearLayout thirdRow = ViewBindings.findChildViewById(root, id);
            if (thirdRow == null) {
                break missingId;
            }
            // Argument order differs from lookup order. Many arguments share a type, so swapping
            // two still compiles but binds the wrong views. The cast throws ClassCastException
            // unless the root is a FrameLayout.
            return new DialogFusionFreeFriendBinding((FrameLayout) root, firstText, firstIcon, divider, secondPrimary, firstRow, secondText, secondIcon, thirdIcon, rowLayout, fourthIcon, fifthIcon, secondSecondary, secondRow, thirdText, sixthIcon, fourthText, fifthText, sixthText, seventhText, thirdRow);
        }
        // getResourceName throws Resources.NotFoundException instead if the ID has no resource
        // entry.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
