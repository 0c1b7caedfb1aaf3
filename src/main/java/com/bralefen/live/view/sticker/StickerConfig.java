/*
 * Describes one sticker: fromJson fills its name, id, size and position from a JSON string, and
 * parseImageRes then collects the frame images from a folder, sorted by the number in each file
 * name. isValid passes only once both sizes are positive and at least one frame was found, so both
 * steps are needed before the config is usable.
 */
package com.bralefen.live.view.sticker;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class StickerConfig {

    public int real_x;
    public int real_y;
    public int size_x;
    public int size_y;
    public String name;
    public String id;

    public List<String> imageList = new ArrayList<String>();

    /**
     * Defaults to 720 and is not set by fromJson.
     */
    public int baseX = 720;

    /**
     * Accepts files by extension only, matched case-sensitively, so a name ending in .PNG is
     * skipped.
     */
    public static class FileNameFilter implements FilenameFilter {
        private FileNameFilter() {
        }

        @Override
        public boolean accept(File dir, String filename) {
            return filename != null && (
                    filename.endsWith(".png") ||
                            filename.endsWith(".jpg") ||
                            filename.endsWith(".webp")
            );
        }
    }

    /**
     * Takes the name after the last slash and parses the part before its last dot, so /a/b/12.png
     * gives 12; a name that is not a number, or has no dot, makes the parse throw and yields 0.
     */
    private static int getFileNumber(String filepath) {
        try {
            String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
            return Integer.parseInt(filename.substring(0, filename.lastIndexOf(".")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Orders frames numerically, so 2.png comes before 10.png, which a plain string sort would
     * reverse; names that parse to 0 sort first.
     */
    public static class FileComparator implements Comparator<String> {
        private FileComparator() {
        }

        @Override
        public int compare(String lhs, String rhs) {
            int lh = getFileNumber(lhs);
            int rh = getFileNumber(rhs);
            if (lh > rh) {
                return 1;
            } else if (lh < rh) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public boolean isValid() {
        if (size_x <= 0 || size_y <= 0 || imageList.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * If path is not a folder or holds no matching files, imageList keeps its previous contents.
     */
    public void parseImageRes(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles(new FileNameFilter());
        if (files == null || files.length <= 0) {

            return;
        }

        ArrayList<String> frameList = new ArrayList<String>(files.length);
        for (File file : files) {
            frameList.add(file.getAbsolutePath());
        }

        Collections.sort(frameList, new FileComparator());
        imageList = frameList;
    }

    private static final int DEFAULT_BASE = 720;

    /**
     * Missing keys yield an empty string or 0 through the opt getters; only input that cannot be
     * parsed as a JSON object returns null. imageList stays empty until parseImageRes runs.
     */
    public static StickerConfig fromJson(String json) {

        try {
            StickerConfig config = new StickerConfig();
            JSONObject parent = new JSONObject(json);
            config.name = parent.optString("Name");
            config.id = parent.optString("ID");
            config.size_x = parent.optInt("size_x");
            config.size_y = parent.optInt("size_y");
            config.real_x = parent.optInt("real_x");
            config.real_y = parent.optInt("real_y");
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
