/*
 * Callbacks from a gift page's holder, with the page-local position and the GiftListData entry
 * holding its global index.
 */
package com.bralefen.yuewan.gift.baseList;

import android.view.View;

import com.bralefen.views.adapter.ItemViewHolder;

public interface GiftPageListener {
    ItemViewHolder<Object> getContentHolder();

    void OnItemSelected(boolean isSelected, GiftPageData data, GiftListData item, View itemView);

    void onItemViewInit(int position, GiftListData item, View itemView);

    void onItemClick(int position, GiftListData item, View itemView);

}
