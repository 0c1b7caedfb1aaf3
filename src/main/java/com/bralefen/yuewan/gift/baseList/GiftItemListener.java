/*
 * Callbacks a grid cell raises when it is clicked and when the selected cell is laid out.
 */
package com.bralefen.yuewan.gift.baseList;

import android.view.View;

interface GiftItemListener {
      void onItemViewInit(int index, GiftListData data, View view);

      void onItemClick(int position, GiftListData data, View currentSelectItem);

}
