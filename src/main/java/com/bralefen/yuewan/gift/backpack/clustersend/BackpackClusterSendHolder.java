/*
 * Row for sending several bag items at once. Each row shows the item icon, the name, the owned
 * count and a count control. Selection state decides the row background and whether the control is
 * enabled. The value committed in the control is written back into the item's clusterSendCount. A
 * call with a payload refreshes only the selection look and keeps the rest of the row as it is.
 */
package com.bralefen.yuewan.gift.backpack.clustersend;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.model.backpack.UserProperty;
import com.bralefen.views.adapter.ItemViewHolder;
import com.bralefen.views.adapter.PositionInfo;
import com.bralefen.yuewan.view.GoodsCtrBtn;

/**
 * Function:背包多项赠送
 */
public class BackpackClusterSendHolder extends ItemViewHolder {
    private ConstraintLayout root;
    private SimpleDraweeView icon;
    private TextView name;
    private TextView maxValue;
    private GoodsCtrBtn ctrBtn;
    /**
     * Last item bound to this row, compared by identity so that a rebind of the same item keeps a
     * count typed into the control.
     */
    private BackpackItem boundItem;

    @Override
    public int getLayoutId() {
        return R.layout.backpack_cluster_send_item_layout;
    }

    @Override
    public void onCreate(int viewType) {
        root = (ConstraintLayout) getView().findViewById(R.id.root);
        icon = (SimpleDraweeView) getView().findViewById(R.id.item_icon);
        name = (TextView) getView().findViewById(R.id.item_name);
        maxValue = (TextView) getView().findViewById(R.id.item_count);
        ctrBtn = (GoodsCtrBtn) getView().findViewById(R.id.item_btn);
    }

    @Override
    public void onSetValues(Object o, PositionInfo positionInfo) {
       // A full bind is the payload-free path, so every part of the row is refreshed.
       onSetValues(o,positionInfo,null);
    }

    @Override
    public void onSetValues(Object o, PositionInfo positionInfo, Object payload) {
        if (o instanceof BackpackItem) {
            BackpackItem backpackItem = (BackpackItem) o;
            // Selection is applied before the payload check, so partial updates can still toggle
            // it.
            if (backpackItem.isClusterSelected) {
                root.setBackgroundResource(R.drawable.bg_backpack_cluster_send_item_selected);
                ctrBtn.setChildViewEnable(true);
            } else {
                root.setBackgroundResource(R.drawable.bg_backpack_cluster_send_item_unselected);
                ctrBtn.setChildViewEnable(false);
            }
            // Any non-null payload stops here, leaving icon, text, limit and listener from the
            // last full bind.
            if (payload != null) {
                return;
            }
            FrescoImageLoader.getInstance().loadImage(icon, backpackItem.icon);
            name.setText(backpackItem.name);
            UserProperty userProperty = backpackItem.user_property;
            // Cleared first because the row is reused; an item with no free count must not show an
            // earlier item's text or listener.
            maxValue.setText("");
            ctrBtn.setSateListener(null);
            if (userProperty != null) {
                int freeNum = userProperty.free_num;
                // With zero or negative free_num the control gets no limit, no start count and no
                // listener, so its input is not recorded.
                if (freeNum > 0) {
                    maxValue.setText(String.format("已有数量：%d", freeNum));
                    // Limit and start count are set when another item was bound or the input is
                    // empty, so a typed value survives a rebind of the same item. Example: free_num 5
                    // starts at 5 with a limit of 5.
                    if (boundItem != backpackItem || TextUtils.isEmpty(ctrBtn.getInputCount())) {
                        ctrBtn.setLimit(freeNum).setCurrentNumber(freeNum);
                    }
                    // Recorded only on this branch, so an item without a free count never becomes
                    // the bound item.
                    boundItem = backpackItem;
                    ctrBtn.setSateListener(new GoodsCtrBtn.OnGoodsStateListener() {
                        @Override
                        public void onInputFinish(int currentNumber) {
                            // Mutates the shared item, which is how the chosen count reaches
                            // whatever later reads clusterSendCount.
                            backpackItem.clusterSendCount = currentNumber;
                        }

                        @Override
                        public void onExceedLimit(int number) {

                        }
                    });
                }
            }
            // Returning false lets the touch go on to children, while the row takes focus, which
            // can pull focus off the count input.
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    root.setFocusable(true);
                    root.setFocusableInTouchMode(true);
                    root.requestFocus();
                    return false;
                }
            });
        }
    }
}
