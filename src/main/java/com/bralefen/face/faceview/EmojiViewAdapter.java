/*
 * Binds a grid of emoji cells from a list of EmojiModel. Each model's viewType selects one of two
 * cell sizes taken from EmojiHelper: type 0 uses square w1 icons in w5 cells, and type 1 uses w2
 * by w2_height icons in w6 by w6_height cells. Images come from EmojiCache when the model's key
 * has a cached bitmap, and from its resource otherwise. For type 1, emojis above the user's level
 * show the VIP badge and a faded icon.
 */
package com.bralefen.face.faceview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.baseui.R;
import com.bralefen.face.facehelper.EmojiCache;
import com.bralefen.face.facehelper.EmojiHelper;
import com.bralefen.face.model.EmojiModel;
import com.bralefen.user.UserUtilsLite;

import java.util.List;

/**
 * 表情图片适配器类
 */
public class EmojiViewAdapter extends BaseAdapter {
    private Context context;
    //表情列表
    private List<EmojiModel> emojionList;
    //布局加载器
    private LayoutInflater inflater;
    /**
     * Taken from the list once in the constructor, so getCount keeps this value even if the list
     * later grows or shrinks, unless this public field is reassigned.
     */
    public int size = 0;
    public int emojType;//表情的类型

    /**
     * 构造适配器
     *
     * @param context   上下文
     * @param emojionList 表情列表
     */
    public EmojiViewAdapter(Context context, List<EmojiModel> emojionList, int emoji_type) {
        inflater = LayoutInflater.from(context);
        this.emojionList = emojionList;
        this.emojType = emoji_type;
        size = this.emojionList.size();
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Recycled cells are matched by type, so a reused view always has the sizes of its own
        // type; getItemViewType must therefore return only 0 or 1.
        return 2;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // Positions past the end of the list fall back to type 0 instead of throwing.
        return emojionList.size() > position ? emojionList.get(position).viewType : 0;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return emojionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder field is shared by every call and reassigned each time, so it is valid only for
     * the cell currently being bound.
     */
    private EmojiViewHolder viewHolder = null;

    public static class EmojiViewHolder {
        public ImageView iv_face;
        public ImageView vipImage;
        public View layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viem) {
        EmojiModel emojiModel = emojionList.get(position);
        int itemtype = getItemViewType(position);
        // A cell is inflated only when none is recycled, and its holder is stored as the view's
        // tag so a reused cell skips the findViewById lookups.
        if (convertView == null) {
            if (itemtype == 0) {
                viewHolder = new EmojiViewHolder();
                convertView = inflater.inflate(R.layout.item_face, null);
                viewHolder.iv_face = convertView.findViewById(R.id.face_imageview);
                viewHolder.layout = convertView.findViewById(R.id.face_layout);
                viewHolder.vipImage = convertView.findViewById(R.id.face_imageview_vip);
                // Sizes are applied only at inflation; a recycled cell keeps the sizes it was
                // created with.
                RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) viewHolder.iv_face.getLayoutParams();
                lparam.width = EmojiHelper.w1;
                lparam.height = EmojiHelper.w1;
                viewHolder.iv_face.setLayoutParams(lparam);
                RelativeLayout.LayoutParams rllparam = (RelativeLayout.LayoutParams) viewHolder.layout.getLayoutParams();
                rllparam.width = EmojiHelper.w5;
                rllparam.height = EmojiHelper.w5;
                viewHolder.layout.setLayoutParams(rllparam);
                convertView.setTag(viewHolder);
            } else if (itemtype == 1) {
                viewHolder = new EmojiViewHolder();
                convertView = inflater.inflate(R.layout.item_face, null);
                viewHolder.iv_face = convertView.findViewById(R.id.face_imageview);
                viewHolder.layout = convertView.findViewById(R.id.face_layout);
                viewHolder.vipImage = convertView.findViewById(R.id.face_imageview_vip);
                RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) viewHolder.iv_face.getLayoutParams();
                lparam.width = EmojiHelper.w2;
                lparam.height = EmojiHelper.w2_height;
                viewHolder.iv_face.setLayoutParams(lparam);
                RelativeLayout.LayoutParams rllparam = (RelativeLayout.LayoutParams) viewHolder.layout.getLayoutParams();
                rllparam.width = EmojiHelper.w6;
                rllparam.height = EmojiHelper.w6_height;
                viewHolder.layout.setLayoutParams(rllparam);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }
        if (itemtype == 0) {
            // Type 0 cells never show the VIP badge, even if the recycled cell had it visible
            // before.
            viewHolder.vipImage.setVisibility(View.GONE);
            int sourceID = emojiModel.resourceID;
            // The delete button is matched by resource ID before the key check, so it shows even
            // without a mapCharacterKey.
            if (sourceID == R.drawable.delete_button) {
                viewHolder.iv_face.setImageResource(sourceID);
            } else if (TextUtils.isEmpty(emojiModel.mapCharacterKey)) {
                // Clearing the image stops a recycled cell from still showing an earlier emoji.
                viewHolder.iv_face.setImageDrawable(null);
            } else {
                // The model is attached to the image view, making it available to any code that
                // holds the view.
                viewHolder.iv_face.setTag(emojiModel);
                // A cached bitmap for mapCharacterKey takes precedence; on a miss the packaged
                // resourceID is shown instead.
                if (EmojiCache.getBitmapForCache(emojiModel.mapCharacterKey) != null) {
                    viewHolder.iv_face.setImageBitmap(EmojiCache.getBitmapForCache(emojiModel.mapCharacterKey));
                } else {
                    viewHolder.iv_face.setImageResource(emojiModel.resourceID);
                }
            }
        } else if (itemtype == 1) {
            // Alpha is reset first because a recycled cell may have been faded while showing a
            // locked emoji.
            viewHolder.iv_face.setAlpha(1f);
            // With a user level of 3, an emoji of level 3 is unlocked, while level 4 takes the
            // locked branch below.
            if (emojiModel.emojiLevel <= UserUtilsLite.getUserLevel()) {
                viewHolder.vipImage.setVisibility(View.GONE);
                int sourceID = emojiModel.resourceID;
                if (sourceID == R.drawable.delete_button) {
                    viewHolder.iv_face.setImageResource(sourceID);
                } else if (TextUtils.isEmpty(emojiModel.mapCharacterKey)) {
                    viewHolder.iv_face.setImageDrawable(null);
                } else {
                    viewHolder.iv_face.setTag(emojiModel);
                    if (EmojiCache.getBitmapForCache(emojiModel.mapCharacterKey) != null) {
                        viewHolder.iv_face.setImageBitmap(EmojiCache.getBitmapForCache(emojiModel.mapCharacterKey));
                    } else {
                        viewHolder.iv_face.setImageResource(emojiModel.resourceID);
                    }
                }
            } else {
                // Locked emojis are bound the same way as unlocked ones, with the badge shown as
                // well.
                viewHolder.vipImage.setVisibility(View.VISIBLE);
                int sourceID = emojiModel.resourceID;
                if (sourceID == R.drawable.delete_button) {
                    viewHolder.iv_face.setImageResource(sourceID);
                } else if (TextUtils.isEmpty(emojiModel.mapCharacterKey)) {
                    viewHolder.iv_face.setImageDrawable(null);
                } else {
                    viewHolder.iv_face.setTag(emojiModel);
                    if (EmojiCache.getBitmapForCache(emojiModel.mapCharacterKey) != null) {
                        viewHolder.iv_face.setImageBitmap(EmojiCache.getBitmapForCache(emojiModel.mapCharacterKey));
                    } else {
                        viewHolder.iv_face.setImageResource(emojiModel.resourceID);
                    }
                    // Only locked emojis that have a key are faded; the delete button and
                    // empty-key cells in this branch stay fully opaque.
                    viewHolder.iv_face.setAlpha(0.4f);
                }
            }
        }
        return convertView;
    }
}
