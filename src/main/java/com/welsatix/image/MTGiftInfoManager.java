package com.welsatix.image;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the config of an unpacked video gift: its directory holds config.json with one entry per
 * image layer ("images": size, layout type and start offsets, the video's name or url and how
 * often it repeats).
 */
public class MTGiftInfoManager {
    /** The config file is missing. */
    public static final int ERROR_FILE_NOT_EXIST = -23;
    /** The config cannot be read. */
    public static final int ERROR_BAD_CONFIG = -24;

    private JSONArray mImages;

    public int initWithLocalVideoConfig(String folder) {
        File config = new File(folder, "config.json");
        if (!config.isFile()) {
            return ERROR_FILE_NOT_EXIST;
        }
        try (InputStream in = new FileInputStream(config)) {
            byte[] bytes = new byte[(int) config.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            mImages = new JSONObject(new String(bytes, 0, read, "UTF-8")).getJSONArray("images");
            return 0;
        } catch (IOException | JSONException e) {
            mImages = null;
            return ERROR_BAD_CONFIG;
        }
    }

    private JSONObject image(int index) {
        return mImages == null ? null : mImages.optJSONObject(index);
    }

    public int getGiftImageWidth(int index) {
        JSONObject image = image(index);
        return image == null ? 0 : image.optInt("width");
    }

    public int getGiftImageHeight(int index) {
        JSONObject image = image(index);
        return image == null ? 0 : image.optInt("height");
    }

    /** 0 keeps the image's aspect at one start offset; 1 and 2 use the portrait/landscape offsets. */
    public int getGiftImageType(int index) {
        JSONObject image = image(index);
        return image == null ? 0 : image.optInt("type");
    }

    public double getGiftImageStartY(int index) {
        JSONObject image = image(index);
        return image == null ? 0 : image.optDouble("startY", 0);
    }

    public double getGiftPortraitStartY(int index) {
        JSONObject image = image(index);
        return image == null ? 0 : image.optDouble("portraitStartY", 0);
    }

    public double getGiftLandscapeStartY(int index) {
        JSONObject image = image(index);
        return image == null ? 0 : image.optDouble("landscapeStartY", 0);
    }

    /** 0 measures the start offset from the bottom, otherwise from the top. */
    public int getGiftImageInverse(int index) {
        JSONObject image = image(index);
        return image == null ? 0 : image.optInt("inverse");
    }

    public String getVideoName(int index) {
        JSONObject image = image(index);
        return image == null ? null : image.optString("video", null);
    }

    public String getVideoUrl(int index) {
        JSONObject image = image(index);
        return image == null ? null : image.optString("url", null);
    }

    public int getRepeatNum(int index, int defaultNum) {
        JSONObject image = image(index);
        return image == null ? defaultNum : image.optInt("repeat", defaultNum);
    }

    public void release() {
        mImages = null;
    }
}
