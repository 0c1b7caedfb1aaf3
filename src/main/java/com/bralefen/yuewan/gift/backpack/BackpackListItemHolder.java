/*
 * List cell for a bag item that stacks two views in one layout and shows the cooldown view or the
 * common view depending on the item. Only one of the two is visible at a time.
 */
package com.bralefen.yuewan.gift.backpack;

import com.bralefen.R;
import com.bralefen.detail.gift.BackpackCDItemView;
import com.bralefen.detail.gift.BackpackCommonItemView;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.utils.ViewUtils;
import com.bralefen.views.adapter.ItemViewHolder;
import com.bralefen.views.adapter.PositionInfo;

public class BackpackListItemHolder extends ItemViewHolder {
    private BackpackCommonItemView itemView;
    private BackpackCDItemView itemCDView;

    @Override
    public int getLayoutId() {
        return R.layout.gift_backpack_item_view;
    }

    @Override
    public void onCreate(int viewType) {
        // Both child views come from the same inflated layout, so both exist for every cell.
        itemView = (BackpackCommonItemView) getView().findViewById(R.id.backpack_item);
        itemCDView = (BackpackCDItemView) getView().findViewById(R.id.backpack_cd_item);
    }

    @Override
    public void onSetValues(Object item, PositionInfo position) {
        // Items that are not a BackpackItem leave the cell untouched, with whatever visibility it
        // last had.
        if (item instanceof BackpackItem) {
            BackpackItem backpackItem = (BackpackItem) item;
            // The unused view is hidden each time because cells are reused and may last have shown
            // the other kind.
            if (backpackItem.isCDBackpackItem()) {
                itemCDView.setValue(backpackItem, position.isSelected());
                ViewUtils.showView(itemCDView);
                ViewUtils.hideView(itemView);
            } else {
                itemView.setValue(backpackItem, position.isSelected());
                ViewUtils.showView(itemView);
                ViewUtils.hideView(itemCDView);
            }
        }
    }
}
