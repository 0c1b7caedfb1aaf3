/*
 * Keeps the app's downloadable resource packs (level icons, designation cards, emoticon PAGs,
 * message bubbles, join-room streamer images, taillights and mic ripple) in step with the hashes
 * the server reports, and resolves local file paths for them. startCheckLocalRes fetches a
 * LevelResBean. downloadResource compares each entry's hash and on-disk folders against hashes
 * read once from shared preferences in the constructor, queues a zip download for each stale entry
 * and stages the new hash on the shared editor. Each downloaded zip is unzipped into the resource
 * folder by a background task, and the path getters return a path only when that file exists, else
 * null. Gift PAG files go through downloadPagRes, which rejects target paths outside their folder
 * and skips files already present.
 */
package com.bralefen.yuewan.level;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.imageloader.FrescoImageLoader;
import com.engine.logfile.LogManagerLite;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.bean.comment.GiftRepeatPag;
import com.bralefen.detail.gift.GiftVideoManager;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.env.AppEnvLite;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.Request.DownloadFileRequest;
import com.bralefen.network.Request.FileRequestListener;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.rx.RxUtils;
import com.bralefen.yuewan.bean.LevelResBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Used as a process-wide singleton through getInstance, so the cached hashes and the editor are
 * read and written by every caller.
 */
public class AppResLocalMgr {
    /**
     * Created once in the constructor. downloadResource stages every hash update on it and commits
     * them together at the end.
     */
    private SharedPreferences.Editor editor;
    /**
     * Each old*Hash field holds the value stored in preferences when the singleton was built, or
     * "" when none was saved. An empty value makes checkSingleResNeedUpdateState request a
     * download.
     */
    private String oldLevelHash;
    @Deprecated
    private String oldSiteBoxHash;
    private String oldDesignationHash;
    private String oldEmoticonPagHash;
    private String oldMessageBubbleImgHash;
    private String oldJoinRoomStreamerHash;
    private String oldTaillightsHash;
    private String oldMicPagHash;

    private static final String MESSAGE_BUBBLE_FILE_NAME = "png_message_bubble";

    /**
     * Used both as the download sub-path and as the zip file name under Path.DEST_LOCAL_ZIP, so
     * the zip path checked and the path written stay identical.
     */
    private static final String MESSAGE_BUBBLE_ZIP_FILE_NAME = "message_bubble_img";


    private static final String JOIN_ROOM_STREAMER_FILE_NAME = "png_join_room_streamer";

    private static final String JOIN_ROOM_STREAMER_ZIP_FILE_NAME = "join_room_streamer";

    /**
     * Same folder name as Path.DEST_LOCAL_GIFT_SEND_PAG_FILE, where gift PAGs are saved under
     * their md5.
     */
    public static final String GIFT_SEND_PAG_FILE = "gif_send_pag_file";

    private static final String MIC_RIPPLE_FILE_NAME = "png_mic_ripple";

    private static final String MIC_RIPPLE_ZIP_FILE_NAME = "mic_ripple";

    private static final String TAILLIGHTS_FILE_NAME = "png_tail_lights";

    private static final String TAILLIGHTS_ZIP_FILE_NAME = "taillights";


    private static final String RIGHT_TOP_IMG_NAME = "top_right@3x";

    private static final String LEFT_BOTTOM_IMG_NAME = "lower_left@3x";

    private static final String BUBBLE_NAME = "bg@3x";

    private static final String IMG_TYPE = ".png";

    /**
     * The JVM initializes this holder class once, on first access, so the private constructor runs
     * at most once and only when getInstance is first called.
     */
    public static class SingletonHolder {
        private static final AppResLocalMgr INSTANCE = new AppResLocalMgr();

        private SingletonHolder() {
        }
    }

    public static final AppResLocalMgr getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every constant is computed when Path is first loaded, from the folder
     * FileUtilsLite.getAppResourceFolder returns at that moment. The png_ folders hold the
     * extracted files, and DEST_LOCAL_ZIP holds the raw zips.
     */
    public static class Path {
        public static final String DEST_LOCAL_ZIP = FileUtilsLite.getAppResourceFolder();

        public static final String DEST_LOCAL_LEVEL_ICON_RES = FileUtilsLite.getAppResourceFolder() + File.separator
                + "png_level_icon";

        public static final String DEST_LOCAL_DESIGNATION_RES = FileUtilsLite.getAppResourceFolder() + File.separator
                + "png_designation_card";

        public static final String DEST_LOCAL_EMOTICON_PAG = FileUtilsLite.getAppResourceFolder() + File.separator
                + "png_emoticon_pag";

        public static final String DEST_LOCAL_MESSAGE_BUBBLE_IMG = FileUtilsLite.getAppResourceFolder() + File.separator
                + "png_message_bubble";

        public static final String DEST_LOCAL_JOIN_ROOM_STREAMER = FileUtilsLite.getAppResourceFolder() + File.separator
                + "png_join_room_streamer";

        public static final String DEST_LOCAL_GIFT_SEND_PAG_FILE = FileUtilsLite.getAppResourceFolder() + File.separator
                + "gif_send_pag_file";

        public static final String DEST_LOCAL_TAILLIGHTS = FileUtilsLite.getAppResourceFolder() + File.separator
                + "png_tail_lights";

        public static final String DEST_LOCAL_MIC_RIPPLE = FileUtilsLite.getAppResourceFolder() + File.separator
                + "png_mic_ripple";
    }

    /**
     * Returns true when there is no stored hash, the server hash differs, the extracted folder is
     * missing, or the zip is missing. For example, a stored and server hash of "a1" with both
     * paths present gives false, while a server hash of "b2" gives true.
     */
    private boolean checkSingleResNeedUpdateState(String oldHash, String newHash, String dirPath, String zipPath) {
        if (TextUtils.isEmpty(oldHash) || !TextUtils.equals(oldHash, newHash) || !FileUtilsLite.isFileExists(dirPath) ||
                !FileUtilsLite.isFileExists(zipPath)) {
            // Deletes the extracted folder before a fresh download, so files from an old pack
            // cannot remain beside the new ones.
            FileUtilsLite.deleteFile(dirPath);
            return true;
        }
        return false;
    }

    /**
     * If the preferences object is null, every field stays null. TextUtils.isEmpty treats a null
     * hash like "", so each resource would then count as needing an update.
     */
    private AppResLocalMgr() {
        SharedPreferences pref = PreferenceManagerLite.getDefaultSharedPreferences(AppEnvLite.getContext());
        if(pref != null){
            editor = pref.edit();
            oldLevelHash = pref.getString(Hash.HASH_LEVEL_ICON, "");
            oldSiteBoxHash = pref.getString(Hash.HASH_SITE_BOX_IMG, "");
            oldDesignationHash = pref.getString(Hash.HASH_DESIGNATION_CARD_IMG, "");
            oldEmoticonPagHash = pref.getString(Hash.HASH_EMOTICON_PAG, "");
            oldMessageBubbleImgHash = pref.getString(Hash.HASH_MESSAGE_BUBBLE_IMG, "");
            oldJoinRoomStreamerHash = pref.getString(Hash.HASH_JOIN_ROOM_STREAMER, "");
            oldTaillightsHash = pref.getString(Hash.HASH_TAILLIGHTS, "");
            oldMicPagHash = pref.getString(Hash.HASH_MIC_PAG_RIPPLE,"");
        }
    }

    /**
     * Preference keys for the last-downloaded hash of each resource pack. HASH_SITE_BOX_IMG is
     * read in the constructor but never compared.
     */
    public static class Hash {
        public static final String HASH_LEVEL_ICON = "hash_level_icon";

        public static final String HASH_SITE_BOX_IMG = "hash_site_box_img";

        public static final String HASH_DESIGNATION_CARD_IMG = "hash_designation_card_img";

        public static final String HASH_EMOTICON_PAG = "hash_emoticon_pag";

        public static final String HASH_MESSAGE_BUBBLE_IMG = "hash_message_bubble_img";

        public static final String HASH_JOIN_ROOM_STREAMER = "hash_join_room_streamer";

        public static final String HASH_TAILLIGHTS = "hash_taillights";

        public static final String HASH_MIC_PAG_RIPPLE = "hash_mic_pag_ripple";

    }

    /**
     * 请求app切图资源信息，本地缺失或已过期时后台下载
     */
    public void startCheckLocalRes() {
        // A successful reply goes to downloadResource through onAsyncResponse. A failed request
        // falls back to prefetching level images into Fresco's cache.
        HttpRequest req = new ModelRequest(HttpConstant.USER.AppResource, new ModelRequestListener<LevelResBean>() {
            @Override
            public void onAsyncResponse(LevelResBean levelResBean) {
                    downloadResource(levelResBean);
            }

            @Override
            public void onFailure(HttpError httpError, int errno, String errmsg, LevelResBean levelResBean) {
                preLoadImageToDiscCache();
            }

            @Override
            public void onResponse(LevelResBean levelResBean) {
            }
        });
        HttpClient.addRequest(req);
    }

    /**
     * 当本地不存在app相关的切图时，会去下载对应的文件，下载下来保存到本地
     */
    public void downloadResource(LevelResBean levelResBean) {
        // A non-zero errno counts as a failure, so the same prefetch fallback runs as for a
        // missing response.
        if (levelResBean == null || levelResBean.errno != 0) {
            preLoadImageToDiscCache();
        } else {
            if (levelResBean.level_icon != null) {
                // Each block below follows one pattern. The zip lives at DEST_LOCAL_ZIP/<name>,
                // which is where downloadSingleRes saves it, while the extracted files live in the
                // matching png_ folder. A block runs only if the server sent that entry.
                String zipSaveDirPath = Path.DEST_LOCAL_ZIP + File.separator + "level_icon"; // 压缩包文件夹路径
                // hash是否相同、dirIcon文件夹是否存在、以及压缩包文件夹是否存在。
                if (checkSingleResNeedUpdateState(oldLevelHash, levelResBean.level_icon.getHash(),
                        Path.DEST_LOCAL_LEVEL_ICON_RES, zipSaveDirPath)) {
                    downloadSingleRes(levelResBean.level_icon.getUrl(), "level_icon");
                    // The new hash is staged as soon as the download is queued, before the zip
                    // arrives or is unzipped.
                    editor.putString(Hash.HASH_LEVEL_ICON, levelResBean.level_icon.getHash());
                }
            }

            if (levelResBean.designation_card_img != null) {
                String zipSaveDirPath = Path.DEST_LOCAL_ZIP + File.separator + "designation_card_img"; // 压缩包文件夹路径
                if (checkSingleResNeedUpdateState(oldDesignationHash, levelResBean.designation_card_img.getHash(),
                        Path.DEST_LOCAL_DESIGNATION_RES, zipSaveDirPath)) {
                    downloadSingleRes(levelResBean.designation_card_img.getUrl(), "designation_card_img");
                    editor.putString(Hash.HASH_DESIGNATION_CARD_IMG, levelResBean.designation_card_img.getHash());
                }
            }

            if (levelResBean.emoticon_pag != null) {
                String zipSaveDirPath = Path.DEST_LOCAL_ZIP + File.separator + "emoticon_pag"; // 压缩包文件夹路径
                if (checkSingleResNeedUpdateState(oldEmoticonPagHash, levelResBean.emoticon_pag.getHash(),
                        Path.DEST_LOCAL_EMOTICON_PAG, zipSaveDirPath)) {
                    downloadSingleRes(levelResBean.emoticon_pag.getUrl(), "emoticon_pag");
                    editor.putString(Hash.HASH_EMOTICON_PAG, levelResBean.emoticon_pag.getHash());
                }
            }

            if (levelResBean.message_bubble_img != null) {
                // The message bubble, streamer, taillight and mic ripple blocks use the
                // *_ZIP_FILE_NAME constants instead of literals, but follow the same pattern.
                String zipSaveDirPath = Path.DEST_LOCAL_ZIP + File.separator + MESSAGE_BUBBLE_ZIP_FILE_NAME;
                if (checkSingleResNeedUpdateState(oldMessageBubbleImgHash, levelResBean.message_bubble_img.getHash(), Path.DEST_LOCAL_MESSAGE_BUBBLE_IMG, zipSaveDirPath)) {
                    downloadSingleRes(levelResBean.message_bubble_img.getUrl(), MESSAGE_BUBBLE_ZIP_FILE_NAME);
                    editor.putString(Hash.HASH_MESSAGE_BUBBLE_IMG, levelResBean.message_bubble_img.getHash());
                }
            }

            if (levelResBean.join_room_streamer != null) {
                String zipSaveDirPath = Path.DEST_LOCAL_ZIP + File.separator + JOIN_ROOM_STREAMER_ZIP_FILE_NAME;
                if (checkSingleResNeedUpdateState(oldJoinRoomStreamerHash, levelResBean.join_room_streamer.getHash(), Path.DEST_LOCAL_JOIN_ROOM_STREAMER, zipSaveDirPath)) {
                    downloadSingleRes(levelResBean.join_room_streamer.getUrl(), JOIN_ROOM_STREAMER_ZIP_FILE_NAME);
                    editor.putString(Hash.HASH_JOIN_ROOM_STREAMER, levelResBean.join_room_streamer.getHash());
                }
            }

            if (levelResBean.taillights != null) {
                String zipSaveDirPath = Path.DEST_LOCAL_ZIP + File.separator + TAILLIGHTS_ZIP_FILE_NAME;
                if (checkSingleResNeedUpdateState(oldTaillightsHash, levelResBean.taillights.getHash(), Path.DEST_LOCAL_TAILLIGHTS, zipSaveDirPath)) {
                    downloadSingleRes(levelResBean.taillights.getUrl(), TAILLIGHTS_ZIP_FILE_NAME);
                    editor.putString(Hash.HASH_TAILLIGHTS, levelResBean.taillights.getHash());
                }
            }

            if (levelResBean.mic_ripple != null) {
                String zipSaveDirPath = Path.DEST_LOCAL_ZIP + File.separator + MIC_RIPPLE_ZIP_FILE_NAME;
                if (checkSingleResNeedUpdateState(oldMicPagHash, levelResBean.mic_ripple.getHash(), Path.DEST_LOCAL_MIC_RIPPLE, zipSaveDirPath)) {
                    downloadSingleRes(levelResBean.mic_ripple.getUrl(), MIC_RIPPLE_ZIP_FILE_NAME);
                    editor.putString(Hash.HASH_MIC_PAG_RIPPLE, levelResBean.mic_ripple.getHash());
                }
            }

            // One synchronous commit persists every hash staged above. The old*Hash fields are not
            // refreshed here, so this instance keeps comparing against the values it loaded at
            // startup.
            editor.commit();
        }
    }

    /**
     * 下载一个子文件夹的对应的文件
     */
    public void downloadSingleRes(String url, final String subPath) {
        // path is the zip file itself, not a folder: getFile below returns it as the download
        // target, and it matches the zipPath passed to checkSingleResNeedUpdateState.
        final String path = Path.DEST_LOCAL_ZIP + File.separator + subPath; // 压缩包文件夹路径
        HttpListener<File> callback = new HttpListener<File>() {
            @Override
            public void onResponse(final File file) {
                // Only an existing regular file is unzipped. Any other response is ignored.
                if (file != null && file.exists() && file.isFile()) {
                    // The unzip runs in the RxUtils.io Work callback, and its boolean result is
                    // handled in the Main callback.
                    RxUtils.io(new RxUtils.Work<Boolean>() {
                        @Override
                        public Boolean get() {
                            LivingLog.e("PXX","===path==="+file.getAbsolutePath());
                            // Extracts into DEST_LOCAL_ZIP and passes "png_" to unzipForRename.
                            // The lookups then read from png_-prefixed folders such as
                            // png_level_icon.
                            return FileUtilsLite.unzipForRename(file.getAbsolutePath(), Path.DEST_LOCAL_ZIP, "png_");
                        }
                    }, new RxUtils.Main<Boolean>() {
                        @Override
                        public void doOnMain(Boolean aBoolean) {
                            // Deleting a zip that failed to extract makes the next
                            // checkSingleResNeedUpdateState find the zip missing and request a new
                            // download.
                            if (aBoolean == false){
                                file.delete();
                            }else {
                                // Only the level icon pack triggers preLoadImageToDiscCache. That
                                // method returns at once when the png_level_icon folder exists.
                                if (TextUtils.equals(subPath, "level_icon")) {
                                    preLoadImageToDiscCache();
                                }
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(HttpError httpError) {

            }
        };
        /**
         * 下载普通文件请求
         */
        HttpRequest<File> req = new DownloadFileRequest(url, callback) {
            @Override
            public File getFile() {
                return new File(path);
            }

            @Override
            public void onDownloadProgress(long ratio, long rate, boolean starting) {

            }
        };
        // setNoCache is set on each download request, both here and in downloadPagRes.
        req.setNoCache(true);
        HttpClient.addRequest(req, false);
    }

    /**
     * 下载文件请求 path 文件存储路径 filename 文件名称
     */
    public void downloadPagRes(final String url, final String path, final String fileName, final OnLoadPageListener onLoadPageListener) {
        // The target is path/fileName. isInsideFolder rejects names that resolve outside path:
        // with path "/a/pag", fileName "../b" resolves to "/a/b", which is refused and logged.
        final String filePathName = new StringBuilder().append(path).append(File.separator).append(fileName).toString();
        if (!isInsideFolder(path, filePathName)) {
            LogManagerLite.getInstance().g("downloadPagRes","invalid--path--" + filePathName);
            return;
        }
        // No request is made when the target path already exists.
        if (new File(filePathName).exists()) {
            return;
        }

        FileRequestListener<File> callback = new FileRequestListener<File>() {

            @Override
            public void onFailure(HttpError error) {
                LogManagerLite.getInstance().g("downloadPagRes","onFailure--fail--" + url + "--path--" + filePathName);
            }

            @Override
            public void onResponse(File data) {
                if (data != null && data.exists() && data.isFile()) {
                    // The listener may be null. downLoadSendGiftPagZipTask passes null and relies
                    // only on the file being written.
                    if (null != onLoadPageListener) {
                        onLoadPageListener.onloadPagSuccess();
                    }
                } else {
                    LogManagerLite.getInstance().g("downloadPagRes","onResponse--fail--" + url + "--path--" + filePathName);
                }
            }

            @Override
            public void onAsyncResponse(File data) {

            }
        };
        /**
         * 下载普通文件请求
         */
        HttpRequest<File> req = new DownloadFileRequest(url, callback) {
            @Override
            public File getFile() {
                return new File(filePathName);
            }

            @Override
            public void onDownloadProgress(long length, long duration, boolean upload) {

            }
        };
        req.setNoCache(true);
        HttpClient.addRequest(req, false);
    }

    public interface OnLoadPageListener {
        void onloadPagSuccess();
    }

    /**
     * Canonical paths resolve "." and ".." segments. The separator added to the prefix keeps
     * "/a/pag2/x" from matching folder "/a/pag". The length check rejects a target equal to the
     * folder itself, such as an empty fileName. An empty folder is treated as the root, and an
     * IOException returns false.
     */
    private static boolean isInsideFolder(String folder, String filePathName) {
        try {
            String base = new File(TextUtils.isEmpty(folder) ? File.separator : folder).getCanonicalPath();
            String target = new File(filePathName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 判断指定缓存的文件下是否有指定的文件，如果不存在返回null
     *
     * @param path     文件存储路径
     * @param fileName 文件名称
     */
    public String filePath(String path, String fileName) {
        // Unlike downloadPagRes, no containment check is made here: the joined path is returned
        // only if it exists, else null.
        final String filePathName = new StringBuilder().append(path).append(File.separator).append(fileName).toString();
        if (new File(filePathName).exists()) {
            return filePathName;
        }
        return null;
    }

    /**
     * Appends ".pag" to the name inside png_emoticon_pag. An empty name returns null without
     * touching the disk.
     */
    public String getEmoticonPagPath(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(Path.DEST_LOCAL_EMOTICON_PAG).append(File.separator).append(name).append(".pag");
        String path = builder.toString();
        return new File(path).exists() ? path : null;
    }

    /**
     * 预加载下用户等级图片到磁盘缓存中
     */
    private void preLoadImageToDiscCache() {
        //文件夹如果存在，表示切图已下载
        if (FileUtilsLite.isFileExists(Path.DEST_LOCAL_LEVEL_ICON_RES)) {
            return;
        }
        //如果没有下载，走预览缓存
        for (String url : UserLevelManager.getInstance().getGridMap().values()) {
            // Each value of UserLevelManager's grid map is prefetched as a URL through
            // FrescoImageLoader.
            FrescoImageLoader.getInstance().prefetch(url);
        }
    }

    /**
     * Despite the name, this reads from the join-room streamer folder: name "12" gives
     * png_join_room_streamer/12.png, or null if it is absent.
     */
    public String getUserLevelBg(String name) {
        StringBuilder builder = new StringBuilder();
        builder.append(Path.DEST_LOCAL_JOIN_ROOM_STREAMER).append(File.separator).append(name).append(".png");
        String path = builder.toString();
        return new File(path).exists() ? path : null;
    }

    public String getMessageBubbleByType(String type) {
        StringBuilder builder = new StringBuilder();
        builder.append(Path.DEST_LOCAL_MESSAGE_BUBBLE_IMG).append(File.separator).append(type).append(File.separator).append(BUBBLE_NAME).append(IMG_TYPE);
        String path = builder.toString();
        return new File(path).exists() ? path : null;
    }

    public String getRightTopImgByType(String type) {
        StringBuilder builder = new StringBuilder();
        builder.append(Path.DEST_LOCAL_MESSAGE_BUBBLE_IMG).append(File.separator).append(type).append(File.separator).append(RIGHT_TOP_IMG_NAME).append(IMG_TYPE);
        String path = builder.toString();
        return new File(path).exists() ? path : null;
    }

    public String getLeftBottomImgByType(String type) {
        StringBuilder builder = new StringBuilder();
        builder.append(Path.DEST_LOCAL_MESSAGE_BUBBLE_IMG).append(File.separator).append(type).append(File.separator).append(LEFT_BOTTOM_IMG_NAME).append(IMG_TYPE);
        String path = builder.toString();
        return new File(path).exists() ? path : null;
    }

    public String getTaillightName(String name) {
        // No extension is appended, so name must already carry one, for example "t1.png".
        String path = Path.DEST_LOCAL_TAILLIGHTS + File.separator + name;
        return new File(path).exists() ? path : null;
    }

    /**
     * 从等级icon表中通过等级查找本地地址
     */
    public String getLevelIconLocalPath(int level){
        // Level 12 maps to png_level_icon/12.png. The path is returned only when that file exists,
        // so callers must handle null.
        String path = Path.DEST_LOCAL_LEVEL_ICON_RES + File.separator +level+".png";
        return new File(path).exists() ? path : null;
    }

    /**
     * 设置一个view的展示
     */
    public void displayDesignationView(@NonNull SimpleDraweeView view, @NonNull String defaultIconUrl, @Nullable String designationId){
        String path = getDesignationLocalPath(designationId);
        if(!TextUtils.isEmpty(path)){
            FrescoImageLoader loader = FrescoImageLoader.getInstance();
            // 本地文件路径补上file://前缀
            if (!TextUtils.isEmpty(path) && !path.startsWith("file://") && !path.startsWith("http:")
                    && !path.startsWith("https:") && !path.startsWith("res:")) {
                try {
                    if (new File(path).exists()) {
                        path = "file://" + path;
                    }
                } catch (Exception e) {
                }
            }
            loader.loadImage(view,path);
        }else {
            // Used when designationId is empty or its PNG has not been extracted yet.
            FrescoImageLoader.getInstance().loadImage(view,defaultIconUrl);
        }
    }

     private String getDesignationLocalPath(String designId){
        if(TextUtils.isEmpty(designId)){
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(Path.DEST_LOCAL_DESIGNATION_RES).append(File.separator).append(designId).append(".png");
        String path = builder.toString();
        return new File(path).exists() ? path : null;
    }

    public static void downLoadSendGiftPagZipTask(List<GiftModel> modelList) {
        // Iterates over a new list holding the same models, so later structural changes to the
        // caller's list do not affect this loop.
        ArrayList<GiftModel> cloneList = new ArrayList<>();
        cloneList.addAll(modelList);
        for (GiftModel model : cloneList) {
            List<GiftRepeatPag> list = model.property.repeatPag;
            if (list == null) {
                continue;
            }
            for (GiftRepeatPag repeatPag : list) {
                // The md5 is both the key checked with GiftVideoManager and the file name under
                // the gift PAG folder.
                String md5 = repeatPag.md5;
                if (!GiftVideoManager.getInstance().isDownloadedPag(md5)) {
                    // Only entries whose ext is exactly "pag" are downloaded. downloadPagRes also
                    // returns early when the md5-named file already exists.
                    if (TextUtils.equals(repeatPag.ext, "pag")) {
                        // Calling getInstance here creates the singleton, and so reads the stored
                        // hashes, if it does not exist yet.
                        AppResLocalMgr.getInstance().downloadPagRes(repeatPag.url, Path.DEST_LOCAL_GIFT_SEND_PAG_FILE, repeatPag.md5, null);
                    }
                }
            }
        }
    }
}
