/*
 * Feeds a list of EmojiModel items into an adapter-backed view as image cells, using two cell
 * layouts chosen by each model's viewType. New cells inflate item_face and are sized from
 * EmojiHelper dimensions: type 0 gets square sizes, type 1 gets separate widths and heights.
 * Either type shows the delete button resource directly, clears the image when the key is empty,
 * and otherwise prefers a bitmap from EmojiCache over the model's resourceID. For type 1, an item
 * whose emojiLevel is above UserUtilsLite.getUserLevel() shows the VIP overlay and is drawn at 0.4
 * alpha.
 */
package com.bralefen.imchat.face.faceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.im.R;
import com.bralefen.imchat.face.facehelper.EmojiCache;
import com.bralefen.imchat.face.facehelper.EmojiHelper;
import com.bralefen.imchat.face.model.EmojiModel;
import com.bralefen.user.UserUtilsLite;

import java.util.List;

public class EmojiViewAdapter extends BaseAdapter {
    /**
     * 内容容器
     */
    private List<EmojiModel> emojionList;
    private LayoutInflater inflater;

    /**
     * Taken from the list once in the constructor and returned by getCount. Because it is public,
     * later changes to the list only change the count if a caller updates this field.
     */
    public int size = 0;
    private Context context;
    /**
     * Shared across getView calls and reassigned at the start of each call, so it only holds the
     * holder of the cell currently being bound.
     */
    private EmojiViewHolder viewHolder = null;

    /**
     * type = 0 表示 表情的定义，普通表现
     * type = 1 表示 表情的定义，区分userlevel
     */
    public int emojType;

    /**
     * The list must be non-null, because its size is read immediately.
     */
    public EmojiViewAdapter(Context context, List<EmojiModel> emojionList, int emojType) {
        inflater = LayoutInflater.from(context);
        this.emojionList = emojionList;
        this.emojType = emojType;
        size = emojionList.size();
        this.context = context;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the viewType values 0 and 1 that getView handles, so recycled views
        // are only handed back to cells of the same layout.
        return 2;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // A position past the end of the list falls back to type 0 instead of throwing.
        if (emojionList.size() > position) {
            return emojionList.get(position).viewType;
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return emojionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This is read before the type check, so a position outside the list throws here.
        final EmojiModel emoji = emojionList.get(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 0) {//普通view
                viewHolder = new EmojiViewHolder();
                convertView = inflater.inflate(R.layout.item_face, null);
                viewHolder.iv_face = convertView.findViewById(R.id.face_imageview);
                viewHolder.layout = convertView.findViewById(R.id.face_layout);
                viewHolder.vipImage = convertView.findViewById(R.id.face_imageview_vip);
                // The casts require item_face's image and container to sit in a RelativeLayout.
                // Both are forced square: w1 for the image and w5 for the container.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iv_face.getLayoutParams();
                layoutParams.height = layoutParams.width = EmojiHelper.w1;
                viewHolder.iv_face.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.layout.getLayoutParams();
                layoutParams1.height = layoutParams1.width = EmojiHelper.w5;
                viewHolder.layout.setLayoutParams(layoutParams1);
                convertView.setTag(viewHolder);
            } else if (type == 1) {
                viewHolder = new EmojiViewHolder();
                convertView = inflater.inflate(R.layout.item_face, null);
                viewHolder.iv_face = convertView.findViewById(R.id.face_imageview);
                viewHolder.layout = convertView.findViewById(R.id.face_layout);
                viewHolder.vipImage = convertView.findViewById(R.id.face_imageview_vip);
                // Type 1 cells use independent width and height values for both the image and the
                // container.
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.iv_face.getLayoutParams();
                layoutParams1.width = EmojiHelper.w2;
                layoutParams1.height = EmojiHelper.w2_height;
                viewHolder.iv_face.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.layout.getLayoutParams();
                layoutParams.width = EmojiHelper.w6;
                layoutParams.height = EmojiHelper.w6_height;
                viewHolder.layout.setLayoutParams(layoutParams);
                convertView.setTag(viewHolder);
            }

        } else {
            // A recycled view brings its holder through the tag, with the sizing it received when
            // it was inflated.
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }
        if (type == 0) {
            // Type 0 never shows the VIP overlay.
            viewHolder.vipImage.setVisibility(View.GONE);
            //使用resID
            int resID = emoji.resourceID;

            // The delete button is drawn from its resource and skips the key lookup.
            if (resID == R.drawable.delete_button) {
                viewHolder.iv_face.setImageResource(resID);
            } else if (TextUtils.isEmpty(emoji.mapCharacterKey)) {
                // An empty key leaves a blank cell.
                viewHolder.iv_face.setImageDrawable(null);
            } else {
                //使用key 从缓存中查找bitmap 或从 resourceID 迭代拿到图片
                viewHolder.iv_face.setTag(emoji);
                // The cache is queried twice. A miss falls back to the bundled resourceID.
                if (EmojiCache.getBitmapForCache(emoji.mapCharacterKey) != null) {
                    Bitmap bitmap = EmojiCache.getBitmapForCache(emoji.mapCharacterKey);
                    viewHolder.iv_face.setImageBitmap(bitmap);
                } else {
                    viewHolder.iv_face.setImageResource(emoji.resourceID);
                }
            }
        } else if (type == 1) {
            // Alpha is reset first because a recycled type 1 view may still be dimmed from binding
            // a locked item.
            viewHolder.iv_face.setAlpha(1f);
            // For example, an item at emojiLevel 3 draws normally for user level 3 or 5. At user
            // level 2 it takes the locked branch below.
            if (emoji.emojiLevel <= UserUtilsLite.getUserLevel()) {
                viewHolder.vipImage.setVisibility(View.GONE);
                //使用resID
                int resID = emoji.resourceID;

                if (resID == R.drawable.delete_button) {
                    viewHolder.iv_face.setImageResource(resID);
                } else if (TextUtils.isEmpty(emoji.mapCharacterKey)) {
                    viewHolder.iv_face.setImageDrawable(null);
                } else {
                    //使用key 从缓存中查找bitmap 或从 resourceID 迭代拿到图片
                    viewHolder.iv_face.setTag(emoji);
                    if (EmojiCache.getBitmapForCache(emoji.mapCharacterKey) != null) {
                        Bitmap bitmap = EmojiCache.getBitmapForCache(emoji.mapCharacterKey);
                        viewHolder.iv_face.setImageBitmap(bitmap);
                    } else {
                        viewHolder.iv_face.setImageResource(emoji.resourceID);
                    }
                }

            } else {
                // The item is locked, so the VIP overlay is shown over the image.
                viewHolder.vipImage.setVisibility(View.VISIBLE);
                //使用resID
                int resID = emoji.resourceID;

                if (resID == R.drawable.delete_button) {
                    viewHolder.iv_face.setImageResource(resID);
                } else if (TextUtils.isEmpty(emoji.mapCharacterKey)) {
                    viewHolder.iv_face.setImageDrawable(null);
                } else {
                    //使用key 从缓存中查找bitmap 或从 resourceID 迭代拿到图片
                    viewHolder.iv_face.setTag(emoji);
                    if (EmojiCache.getBitmapForCache(emoji.mapCharacterKey) != null) {
                        Bitmap bitmap = EmojiCache.getBitmapForCache(emoji.mapCharacterKey);
                        viewHolder.iv_face.setImageBitmap(bitmap);
                    } else {
                        viewHolder.iv_face.setImageResource(emoji.resourceID);
                    }
                    // Dimming applies only to keyed images. Locked delete-button or empty-key
                    // cells keep the alpha of 1 set above.
                    viewHolder.iv_face.setAlpha(0.4f);
                }
            }
        }


        return convertView;
    }

    /**
     * Holds the three child views so that findViewById runs only when a cell is first inflated.
     */
    public static class EmojiViewHolder {

        public ImageView iv_face;
        public View layout;
        public ImageView vipImage;
    }

}
