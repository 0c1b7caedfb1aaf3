/*
 * Shows one ordinary backpack gift. It inflates the common layout into the base view's fields,
 * then setValue shows the selection state, tag and icon images, remaining count, name, price in
 * beans and a separate count label. During a PK, a party gift tag from ProomGiftTagsManager
 * replaces the item's own tag image. The prop interface from PropInjectHelper decides, per item
 * id, whether the price line is visible.
 */
package com.bralefen.detail.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.engine.imageloader.FrescoImageLoader;
import com.bralefen.PropInjectHelper;
import com.bralefen.R;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.model.backpack.UserProperty;
import com.bralefen.proom.bean.ProomGiftTags;
import com.bralefen.proom.manage.ProomGiftTagsManager;
import com.bralefen.utils.ViewUtils;

/**
 * 背包普通礼物样式view
 */
public class BackpackCommonItemView extends BaseBackpackItemView {

    public BackpackCommonItemView(Context context) {
        this(context, null);
    }

    public BackpackCommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackpackCommonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        RelativeLayout.inflate(context, R.layout.backpack_common_item_view, this);
        mBackpackIcon = findViewById(R.id.backpack_item_icon);
        mBackpackTag = findViewById(R.id.backpack_item_tag);
        mBackpackName = findViewById(R.id.backpack_item_name);
        mBackpackDescription = findViewById(R.id.backpack_item_tip);
        mBackpackSurplus = findViewById(R.id.backpack_item_surplus);
        mSurplusContainer = findViewById(R.id.backpack_item_surplus_container);

        backpack_item_num = findViewById(R.id.backpack_item_num);
        mCoverBg = findViewById(R.id.cover_bg);
    }

    @Override
    public void setValue(BackpackItem item,boolean isShowSection) {

        // Selection and cover background are applied before the null check, so a null item still
        // updates the selected look and then leaves the other children as they were.
        if (isShowSection) {
            setSelected();
            ViewUtils.showView(mCoverBg);
        } else {
            setUnSelected();
            ViewUtils.hideView(mCoverBg);
        }
        if (item == null) {
            return;
        }
        // PK 时优先使用派对礼物角标
        String tag = item.tag_img;

        // The tag is replaced only when a PK is running and a tag bean exists for this gift_id; in
        // every other case item.tag_img is used.
        boolean isPking = ProomGiftTagsManager.getInstance().isPking();
        ProomGiftTags.GiftTagsBean giftTagsBean = ProomGiftTagsManager.getInstance().getGiftTagsBean(item.gift_id);
        if(isPking && giftTagsBean != null){
            tag = giftTagsBean.tag;
        }

        FrescoImageLoader.getInstance().loadImage(mBackpackTag,tag);
        FrescoImageLoader.getInstance().loadImage(mBackpackIcon,item.icon);

        UserProperty user_property = item.user_property;
        if (user_property != null && user_property.free_num > 0) { // 礼物个数>0时显示，否则不显示
            // Same cap as the cooldown view: 100 or more shows "99+".
            mBackpackSurplus.setText(user_property.free_num >= 100 ? "99+" : user_property.free_num + "");
            mBackpackSurplus.setVisibility(View.VISIBLE);
            mSurplusContainer.setVisibility(View.VISIBLE);
        } else {
            mBackpackSurplus.setVisibility(View.INVISIBLE);
            mSurplusContainer.setVisibility(View.INVISIBLE);
        }
        // TITLE
        mBackpackName.setText(item.name);
        // 价格
        if (item.amount != null) {
            // For example, amount 10 shows "10豆"; a null amount clears the text so a recycled view
            // does not keep an old price.
            mBackpackDescription.setText(item.amount + "豆");
        } else {
            mBackpackDescription.setText("");
        }
        //控制是否显示价格
        if(PropInjectHelper.INSTANCE.getPropInterface().isShowAmount(String.valueOf(item.item_id))){
            mBackpackDescription.setVisibility(View.VISIBLE);
        }else{
            mBackpackDescription.setVisibility(View.GONE);
        }


        // This label needs more than one item, unlike the badge, which needs more than zero. With
        // free_num 1 only the badge shows "1"; with 5 both show "5". This label is not capped, so
        // 150 shows "150".
        if (user_property !=null && user_property.free_num>1){
            ViewUtils.showView(backpack_item_num);
            backpack_item_num.setText(String.valueOf(item.user_property.free_num));
        }else {
            ViewUtils.hideView(backpack_item_num);
        }
    }

}
