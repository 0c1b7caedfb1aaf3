/*
 * Provides the GIF emoji helpers: it checks search keywords, searches GIFs through the app backend
 * or a signed external endpoint, and caches the hot album list. getAlbumsList fetches the albums,
 * stores the raw JSON in preferences and then asks EmojiHelper to rebuild its hot GIF emotions.
 * getHotGif later rebuilds EmojiModels from that cache, so it returns an empty list until a fetch
 * has succeeded. Every request is queued through HttpClient and answered through
 * ModelRequestListener callbacks.
 */
package com.bralefen.gifemoji;

import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.baseui.R;
import com.bralefen.env.AppEnvLite;
import com.bralefen.face.facehelper.EmojiHelper;
import com.bralefen.face.model.EmojiModel;
import com.bralefen.gifemoji.model.AlbumListBean;
import com.bralefen.gifemoji.model.GifListModel;
import com.bralefen.gifemoji.model.HotGifListBean;
import com.bralefen.manager.PreferenceCacheManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpUtilsLite;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.utils.EmojiUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtilsLite;
import com.lidroid.xutils.BaseBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class GifManager {
    public static final String TAG = GifManager.class.getSimpleName();
    // 搜索类型，手动输入关键字
    public static final int SEARCH_TYPE_INPUT = 0;
    // 搜索类型，点击标签
    public static final int SEARCH_TYPE_PACKAGE = 1;
    public static boolean hasAlbumsListChanged = false;
    public String keyword;
    private static final String HOT_GIF_ALBUM_KEY = "hot_gif_album_key";

    public GifManager() {
    }

    /**
     * Rejects a keyword that is empty, contains a space or '[', contains an emoji, or is longer
     * than 10 characters. For example, "cat dog" fails on the space and an 11-letter word fails on
     * length.
     */
    public boolean canSearch(String string) {
        if (TextUtils.isEmpty(string) || string.contains(" ")
                    || string.contains("[") || EmojiUtils.containsEmoji(string)
                     || string.length() > 10) {
                return false;
            }
        return true;
    }

    // 适配weshine gif SDK
    public static String md5(String content){
        // Returns the lowercase hex MD5 of the string's bytes in the default charset. It returns
        // an empty string for empty input or when MD5 is unavailable.
        if (TextUtils.isEmpty(content)){
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] results = digest.digest(content.getBytes());      
            String md5="";    
            for(int i=0;i<results.length;i++){    
                // Masking with 0xff turns the signed byte into 0..255, and single-digit results
                // are zero-padded. So byte 0x0a becomes "0a", and the 16-byte digest gives 32
                // characters.
                int tmp = results[i] & 0xff; 
                String number = Integer.toHexString(tmp);  
                if (number.length() == 1){         
                    number = "0" + number;    
                }    
                md5 = md5 + number;    
            }    
            return md5; 
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return "";
    }
      
    /**
     * Sends a signed GET to the external search endpoint and asks for at most 20 results. The same
     * timestamp string goes out as a parameter and into the sign, which is the MD5 of openid,
     * secret and timestamp joined by '#'. Because setClass is never called, the response type is
     * derived from the listener.
     */
    public void searchGif1(String content,ModelRequestListener<GifListModel> modelRequestListener) {
        LivingLog.d(TAG, "-----------searchGif----------------keyword:" + content);
       
        String time = System.currentTimeMillis()+"";
        HttpRequest httpRequest = new CustomModelRequest("https://api.open.weshineapp.com/1.0/search", modelRequestListener);
        httpRequest.addGetParameter("keyword", content);
        httpRequest.addGetParameter("openid", "YOUR_WESHINE_OPENID");
        httpRequest.addGetParameter("timestamp", time);
        httpRequest.addGetParameter("sign", md5("YOUR_WESHINE_OPENID" + "#" + "YOUR_WESHINE_SECRET" + "#" + time));
        httpRequest.addGetParameter("limit", String.valueOf(20));
        HttpClient.addRequest(httpRequest);
    }

    public void getAlbumsList() {// 拉取专辑列表
        LivingLog.d(TAG, "-----------getAlbumsList----------------");
        // Returns silently when offline, so no listener is created and no callback fires.
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            return;
        }

        ModelRequestListener getAlbumsListener = new ModelRequestListener<BaseBean>() {
            @Override
            public void onAsyncResponse(BaseBean baseBean) {
                LivingLog.d(TAG, "thread=" + Thread.currentThread().getName() + "--------getAlbumsList--------onAsyncResponse bean.data:" + baseBean.data);
                if (baseBean.errno == 0) {
                    // The cache is written before initHotGifEmotion runs, so the reload can find
                    // the fresh album data; a nonzero errno leaves the old cache in place.
                    PreferenceCacheManagerLite.setString(HOT_GIF_ALBUM_KEY, baseBean.data);
                    EmojiHelper.getInstance().initHotGifEmotion();
                }
            }

            @Override
            public void onResponse(BaseBean baseBean) {

            }

            @Override
            public void onFailure(HttpError error, int errno, String msg, BaseBean response) {
                LivingLog.d(TAG, "--------getAlbumsList--------onFailure errno,msg:" + errno + "," + msg);
            }
        };

        HttpRequest httpRequest = new ModelRequest<>(HttpConstant.Chat.GET_ALBUM_LIST, getAlbumsListener);
        // Requests up to 80 albums.
        httpRequest.addGetParameter("limit", String.valueOf(80));
        HttpClient.addRequest(httpRequest);
    }

    public List<EmojiModel> getHotGif() {
        String data = PreferenceCacheManagerLite.getString(HOT_GIF_ALBUM_KEY);
        LivingLog.d(TAG, "--getHotGif-data---" + data);
        List<EmojiModel> emojiModels = new ArrayList<>();
        // Always returns a new list, never null. It is empty when nothing is cached, parsing fails
        // or there are no albums; otherwise it holds one EmojiModel per album, with the title as
        // name and the cover picture as gifName.
        if (TextUtils.isEmpty(data)) {
            return emojiModels;
        }
        AlbumListBean albumListBean = JSONUtils.fromJson(AlbumListBean.class, data);
        if (albumListBean != null && albumListBean.getAlbums() != null && albumListBean.getAlbums().size() > 0) {
            for (AlbumListBean.AlbumsBean bean : albumListBean.getAlbums()) {
                EmojiModel emojiModel = new EmojiModel();
                emojiModel.name = bean.getTitle();
                emojiModel.gifName = bean.getCoverpic();
                emojiModels.add(emojiModel);
            }
            return emojiModels;
        } else {
            return emojiModels;
        }
    }

    public void searchGif(String key, ModelRequestListener<HotGifListBean> modelRequestListener,
                          int searchType) {
        LivingLog.d(TAG, "-----------searchGif----------------keyword:" + key + ",searchType:" + searchType);
        // Offline handling depends on the search type. A tag search reports errno -1 with the
        // network-disabled message synchronously, while typed input returns silently.
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            if (searchType == SEARCH_TYPE_PACKAGE && modelRequestListener != null) {
                modelRequestListener.onFailure(null, -1,
                        StringUtilsLite.getString(R.string.network_disabled), null);
            }
            return;
        }
        // Backend hot-GIF search, limited to 50 results.
        HttpRequest httpRequest = new ModelRequest(HttpConstant.Chat.SEARCH_HOT_GIF, modelRequestListener);
        httpRequest.addGetParameter("keyword", key);
        httpRequest.addGetParameter("limit", String.valueOf(50));
        HttpClient.addRequest(httpRequest);
    }
}
