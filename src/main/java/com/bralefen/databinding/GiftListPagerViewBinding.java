/*
 * Holds typed references to the views of the gift_list_pager_view layout, whose root is a
 * FrameLayout. Either inflate overload builds the layout and hands its root to bind. bind looks up
 * nine required children by id in a fixed order and builds the holder only when all nine are
 * present; otherwise it throws, naming the first absent id. Callers then reach the children
 * through the public final fields and the root through getRoot.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.yuewan.gift.baseList.GiftListDotLayout;
import com.bralefen.yuewan.gift.baseList.GiftNormalViewPager;
import com.bralefen.yuewan.view.LiveGiftPanelSendView;

/**
 * Use the {@link GiftListPagerViewBinding#inflate} static method to create
 * a new instance
 */
public final class GiftListPagerViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot with its
     * FrameLayout type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout backPackEmpty;

    @NonNull
    public final GiftListDotLayout giftDotLayout;

    @NonNull
    public final GiftNormalViewPager giftListContent;

    @NonNull
    public final TextView giftPanelAccountMoney;

    @NonNull
    public final LinearLayout giftPanelRecharge;

    @NonNull
    public final LiveGiftPanelSendView giftPanelSend;

    @NonNull
    public final TextView giftPanelShop;

    @NonNull
    public final LinearLayout giftSendLayout;

    @NonNull
    public final LinearLayout llGiftRoot;

    /**
     * Only bind calls this constructor, and only after every lookup has returned a view, so none
     * of these fields is ever null.
     */
    private GiftListPagerViewBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout backPackEmpty, @NonNull GiftListDotLayout giftDotLayout,
            @NonNull GiftNormalViewPager giftListContent,
            @NonNull TextView giftPanelAccountMoney, @NonNull LinearLayout giftPanelRecharge,
            @NonNull LiveGiftPanelSendView giftPanelSend, @NonNull TextView giftPanelShop,
            @NonNull LinearLayout giftSendLayout, @NonNull LinearLayout llGiftRoot) {
        this.rootView = rootView;
        this.backPackEmpty = backPackEmpty;
        this.giftDotLayout = giftDotLayout;
        this.giftListContent = giftListContent;
        this.giftPanelAccountMoney = giftPanelAccountMoney;
        this.giftPanelRecharge = giftPanelRecharge;
        this.giftPanelSend = giftPanelSend;
        this.giftPanelShop = giftPanelShop;
        this.giftSendLayout = giftSendLayout;
        this.llGiftRoot = llGiftRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, layout attributes on the root that need a parent's LayoutParams are ignored,
     * and the view is returned detached.
     */
    @NonNull
    public static GiftListPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftListPagerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams
        // from the parent, while attachment is left to the explicit addView below. The returned
        // root is therefore the layout's own root, not the parent.
        View root = inflater.inflate(R.layout.gift_list_pager_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftListPagerViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its id.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the failing id;
        // only a full pass reaches the return inside it. For example, if gift_dot_layout and
        // gift_panel_shop are both absent, the second lookup breaks first and gift_dot_layout is
        // the one reported.
        missingId: {
            id = R.id.back_pack_empty;
            LinearLayout backPackEmpty = ViewBindings.findChildViewById(rootView, id);
            if (backPackEmpty == null) {
                break missingId;
            }

            id = R.id.gift_dot_layout;
            GiftListDotLayout giftDotLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftDotLayout == null) {
                break missingId;
            }

            id = R.id.gift_list_content;
            GiftNormalViewPager giftListContent = ViewBindings.findChildViewById(rootView, id);
            if (giftListContent == null) {
                break missingId;
            }

            id = R.id.gift_panel_account_money;
            TextView giftPanelAccountMoney = ViewBindings.findChildViewById(rootView, id);
            if (giftPanelAccountMoney == null) {
                break missingId;
            }

            id = R.id.gift_panel_recharge;
            LinearLayout giftPanelRecharge = ViewBindings.findChildViewById(rootView, id);
            if (giftPanelRecharge == null) {
                break missingId;
            }

            id = R.id.gift_panel_send;
            LiveGiftPanelSendView giftPanelSend = ViewBindings.findChildViewById(rootView, id);
            if (giftPanelSend == null) {
                break missingId;
            }

            id = R.id.gift_panel_shop;
            TextView giftPanelShop = ViewBindings.findChildViewById(rootView, id);
            if (giftPanelShop == null) {
                break missingId;
            }

            id = R.id.gift_send_layout;
            LinearLayout giftSendLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftSendLayout == null) {
                break missingId;
            }

            id = R.id.ll_giftRoot;
            LinearLayout llGiftRoot = ViewBindings.findChildViewById(rootView, id);
            if (llGiftRoot == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; a root of any other type
            // throws ClassCastException here.
            return new GiftListPagerViewBinding((FrameLayout) rootView, backPackEmpty,
                    giftDotLayout, giftListContent, giftPanelAccountMoney, giftPanelRecharge,
                    giftPanelSend, giftPanelShop, giftSendLayout, llGiftRoot);
        }
        // getResourceName turns the int id back into its package:type/name form for the message;
        // an id unknown to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
