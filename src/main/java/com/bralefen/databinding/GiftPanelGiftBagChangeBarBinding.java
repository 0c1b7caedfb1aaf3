/*
 * Holds typed references to the gift_panel_gift_bag_change_bar layout: a RelativeLayout root with
 * two GiftTabLayout bars plus image views, LinearLayout groups and text views. The inflate
 * overloads create the layout and hand the root to bind. bind resolves thirteen required children
 * by id, in a fixed order, inside a labeled block. If all resolve it builds the holder; otherwise
 * it throws NullPointerException naming the first absent id, so the order of the lookups decides
 * which missing view a crash reports.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.proom.view.GiftTabLayout;

/**
 * Use the {@link GiftPanelGiftBagChangeBarBinding#inflate} static method to create
 * a new instance
 */
public final class GiftPanelGiftBagChangeBarBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot with its RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GiftTabLayout bagTabLayout;

    @NonNull
    public final GiftTabLayout giftTabLayout;

    @NonNull
    public final ImageView ivBagImg;

    @NonNull
    public final ImageView ivBagText;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final ImageView ivGiftText;

    @NonNull
    public final ImageView ivSend;

    @NonNull
    public final LinearLayout llBag;

    @NonNull
    public final LinearLayout llBagGroup;

    @NonNull
    public final LinearLayout llGiftGroup;

    @NonNull
    public final TextView mBackGiftClassic;

    @NonNull
    public final TextView mGiftBag;

    @NonNull
    public final TextView mGiftClassic;

    /**
     * Several parameters share a type: five ImageView, three LinearLayout, three TextView and two
     * GiftTabLayout. The compiler therefore cannot catch arguments passed in the wrong position,
     * and the call in bind must keep exactly this order.
     */
    private GiftPanelGiftBagChangeBarBinding(@NonNull RelativeLayout rootView,
            @NonNull GiftTabLayout bagTabLayout, @NonNull GiftTabLayout giftTabLayout,
            @NonNull ImageView ivBagImg, @NonNull ImageView ivBagText, @NonNull ImageView ivGift,
            @NonNull ImageView ivGiftText, @NonNull ImageView ivSend, @NonNull LinearLayout llBag,
            @NonNull LinearLayout llBagGroup, @NonNull LinearLayout llGiftGroup,
            @NonNull TextView mBackGiftClassic, @NonNull TextView mGiftBag,
            @NonNull TextView mGiftClassic) {
        // Plain assignments with no checks; non-null values are guaranteed only because bind
        // checks each view before calling.
        this.rootView = rootView;
        this.bagTabLayout = bagTabLayout;
        this.giftTabLayout = giftTabLayout;
        this.ivBagImg = ivBagImg;
        this.ivBagText = ivBagText;
        this.ivGift = ivGift;
        this.ivGiftText = ivGiftText;
        this.ivSend = ivSend;
        this.llBag = llBag;
        this.llBagGroup = llBagGroup;
        this.llGiftGroup = llGiftGroup;
        this.mBackGiftClassic = mBackGiftClassic;
        this.mGiftBag = mGiftBag;
        this.mGiftClassic = mGiftClassic;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftPanelGiftBagChangeBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout attributes on the root that need a parent's
        // LayoutParams are dropped and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftPanelGiftBagChangeBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using parent only for LayoutParams keeps the returned root as the layout's own
        // RelativeLayout, which the cast in bind relies on. Attaching is left to addView.
        View root = inflater.inflate(R.layout.gift_panel_gift_bag_change_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftPanelGiftBagChangeBarBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its id.
        int id;
        // Each break leaves id set to the lookup that failed and skips everything after it. For
        // example, if iv_send is missing, the first six lookups succeed, the seventh breaks with
        // id equal to R.id.iv_send, and the last six never run.
        missingId: {
            id = R.id.bagTabLayout;
            GiftTabLayout bagTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (bagTabLayout == null) {
                break missingId;
            }

            id = R.id.giftTabLayout;
            GiftTabLayout giftTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftTabLayout == null) {
                break missingId;
            }

            id = R.id.iv_bagImg;
            ImageView ivBagImg = ViewBindings.findChildViewById(rootView, id);
            if (ivBagImg == null) {
                break missingId;
            }

            id = R.id.iv_bagText;
            ImageView ivBagText = ViewBindings.findChildViewById(rootView, id);
            if (ivBagText == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.iv_giftText;
            ImageView ivGiftText = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftText == null) {
                break missingId;
            }

            id = R.id.iv_send;
            ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
            if (ivSend == null) {
                break missingId;
            }

            // The lookups continue through the three linear layouts and then the three text views,
            // each one checked before moving on.
            id = R.id.ll_bag;
            LinearLayout llBag = ViewBindings.findChildViewById(rootView, id);
            if (llBag == null) {
                break missingId;
            }

            id = R.id.ll_bagGroup;
            LinearLayout llBagGroup = ViewBindings.findChildViewById(rootView, id);
            if (llBagGroup == null) {
                break missingId;
            }

            id = R.id.ll_giftGroup;
            LinearLayout llGiftGroup = ViewBindings.findChildViewById(rootView, id);
            if (llGiftGroup == null) {
                break missingId;
            }

            id = R.id.m_back_gift_classic;
            TextView mBackGiftClassic = ViewBindings.findChildViewById(rootView, id);
            if (mBackGiftClassic == null) {
                break missingId;
            }

            id = R.id.m_gift_bag;
            TextView mGiftBag = ViewBindings.findChildViewById(rootView, id);
            if (mGiftBag == null) {
                break missingId;
            }

            id = R.id.m_gift_classic;
            TextView mGiftClassic = ViewBindings.findChildViewById(rootView, id);
            if (mGiftClassic == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException.
            return new GiftPanelGiftBagChangeBarBinding((RelativeLayout) rootView, bagTabLayout,
                    giftTabLayout, ivBagImg, ivBagText, ivGift, ivGiftText, ivSend, llBag,
                    llBagGroup, llGiftGroup, mBackGiftClassic, mGiftBag, mGiftClassic);
        }
        // Converts the failing int id into its resource name for the message; an id the resources
        // do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
