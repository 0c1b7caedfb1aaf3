/*
 * Shows a RecyclerView of animated emoji built from a list of HotGifListBean.EmojiBean items, with
 * one item_gif_emoji cell per item. Each bind loads the item's thumb GIF into the cell's
 * SimpleDraweeView. When an origin GIF URL exists, the bind also asks Fresco's image pipeline to
 * prefetch that image into the bitmap cache. A tap on a cell passes the bean bound to that cell to
 * ItemClickCallback; searchType is only stored and exposed here.
 */
package com.bralefen.gifemoji.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bralefen.baseui.R;
import com.bralefen.env.AppEnvLite;
import com.bralefen.gifemoji.model.HotGifListBean;

import java.util.List;

public class GifEmojiAdapter extends RecyclerView.Adapter<GifEmojiAdapter.ViewHolder> {


    /**
     * Kept by reference, so getItemCount and binding read the caller's list as it is now, and any
     * change to it needs a matching notify call; a null list fails in getItemCount.
     */
    private List<HotGifListBean.EmojiBean> gifModelList;
    private ItemClickCallback itemClickCallback;
    private int searchType;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public GifEmojiAdapter(List<HotGifListBean.EmojiBean> gifModelList, ItemClickCallback itemClickCallback) {
        this.gifModelList = gifModelList;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public GifEmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif_emoji, parent, false);
        return new GifEmojiAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gifModelList.size();
    }

    @Override
    public void onBindViewHolder(GifEmojiAdapter.ViewHolder holder, int position) {
        final HotGifListBean.EmojiBean bean = gifModelList.get(position);

        // Both the thumb object and its gif URL must be present. Otherwise the else branch clears
        // the image so a recycled cell does not keep showing the previous item's GIF.
        if (bean.getThumb() != null && !TextUtils.isEmpty(bean.getThumb().getGif())) {
            FrescoImageLoader.getInstance().loadAnimatedImage(holder.sdvGif, bean.getThumb().getGif(), true, true, null);
            //提前缓存大图
            String originGif = bean.getOrigin() != null ? bean.getOrigin().getGif() : null;
            if (!TextUtils.isEmpty(originGif)) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(originGif)).build();
                Fresco.getImagePipeline().prefetchToBitmapCache(request, AppEnvLite.getContext());
            }
        } else {
            holder.sdvGif.setImageResource(0);
        }

        // The listener is replaced on every bind so it captures the bean for the current position,
        // not one from an earlier use of the recycled holder. The click is tracked even when no
        // callback was given.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemClickCallback != null) {
                    itemClickCallback.onClickGif(bean);
                }
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvGif;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            sdvGif = itemView.findViewById(R.id.sdv_gif_emoji);
        }
    }

    public interface ItemClickCallback {
        void onClickGif(HotGifListBean.EmojiBean model);
    }
}
