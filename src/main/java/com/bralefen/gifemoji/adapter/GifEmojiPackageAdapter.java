/*
 * Supplies a BaseAdapter-backed list or grid with one cell per EmojiModel, showing the image named
 * by gifName and the model's name as a label. Cells are reused through the convertView tag, which
 * holds an EmojiViewHolder with the image view, the label and the cell root.
 */
package com.bralefen.gifemoji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.R;
import com.bralefen.face.model.EmojiModel;

import java.util.List;

public class GifEmojiPackageAdapter extends BaseAdapter {
    private Context context = null;
    private List<EmojiModel> emojionList = null;
    private LayoutInflater inflater = null;
    /**
     * Taken once from the list in the constructor, so getCount keeps this value even if the list
     * later grows or shrinks. Any position past the list's current end makes getItem and getView
     * throw.
     */
    public int size = 0;
    public int emojType;
    /**
     * Shared field that is reassigned at the start of every getView call, so it only ever refers
     * to the holder of the cell being built.
     */
    private EmojiViewHolder viewHolder = null;

    public static class EmojiViewHolder{
        public SimpleDraweeView sdvGif;
        public TextView tvGif;
        public View layout;
    }

    public GifEmojiPackageAdapter(Context context, List<EmojiModel> emojionList, int whichEmoj) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.emojionList =emojionList;
        this.size = emojionList.size();
        this.emojType = whichEmoj;
        this.context = context;
    }

    public int getCount() {
        return size;
    }

    public Object getItem(int position) {
        return emojionList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiModel model = emojionList.get(position);
        if (convertView == null) {
            viewHolder = new EmojiViewHolder();
            convertView = inflater.inflate(R.layout.item_gif_emoji_package, null);
            viewHolder.sdvGif = convertView.findViewById(R.id.sdv_gif_emoji_package);
            viewHolder.tvGif = convertView.findViewById(R.id.tv_gif_emoji_package);
            viewHolder.layout = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }

        // A null or empty gifName clears the image, because a reused view would otherwise keep the
        // last item's picture.
        if (TextUtils.isEmpty(model.gifName)){
            viewHolder.sdvGif.setImageResource(0);
        } else {
            FrescoImageLoader.getInstance().loadImage(viewHolder.sdvGif, model.gifName);
        }
        viewHolder.tvGif.setText(model.name);


        return convertView;
    }

}
