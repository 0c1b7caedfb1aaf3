package com.elnoro.baselibrary.utils.exploretag;

import android.text.TextUtils;

import com.rallavel.lib.tabindiactorlib.bean.TitleCategoryBean;
import com.engine.logfile.LogManagerLite;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.Request.JsonRequest;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.user.UserUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one static category list for the current tag, built from the cached server JSON or from a
 * built-in default.
 */
public class ExploreTagManager {
    public static List<TitleCategoryBean> categories;
    public static Object lock = new Object();
    public static String currentTag = "RANK_FRIEND";

    /**
     * Returns a copy without guess-like entries and without the entry named 推荐. It first rebuilds
     * when nothing is loaded or when the tag differs from currentTag.
     */
    public static List<TitleCategoryBean> getVisibleCategories(String tag) {
        if (categories == null || !currentTag.equals(tag)) {
            loadCategories(true, tag);
        }
        // loadCategories always leaves categories non-null here. The copy lets entries be removed
        // without touching the shared list.
        List<TitleCategoryBean> list = new ArrayList<TitleCategoryBean>(categories);
        Iterator<TitleCategoryBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            final TitleCategoryBean c = iterator.next();
            if (c.isGuessLike() || ("推荐".equals(c.name))) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * With needInitDefault true the list is always rebuilt. Only entries with display 1 that match
     * the tag are kept.
     */
    public static void loadCategories(boolean needInitDefault, String tag) {
        LogManagerLite.getInstance().log("defaultCategoryJson", "init");
        if (categories == null || needInitDefault) {
            // Reset before parsing, so when nothing matches or parsing throws, callers see an
            // empty list rather than the previous one.
            categories = new ArrayList<TitleCategoryBean>();

            String json = PreferenceManagerLite.getString("explore_category_v2");
            if (TextUtils.isEmpty(json)) {
                LogManagerLite.getInstance().log("defaultCategoryJson", "使用默认");
                // Built-in fallback with three entries, all display 1. None has a rank_name
                // containing tag_friends, so RANK_FRIEND gets an empty list and any other tag
                // keeps all three as 直播.
                json = "{\n" +
                        "    \"categories\": [\n" +
                        "      {\n" +
                        "        \"card\": {\n" +
                        "          \"card_name\": \"category_1\",\n" +
                        "          \"exist\": \"Y\"\n" +
                        "        },\n" +
                        "        \"category\": {\n" +
                        "          \"display\": 1,\n" +
                        "          \"fixed\": 1,\n" +
                        "          \"icon\": \"http://images.example/Images/2021-12-15/d3a53bd30d106c6cf07ce91293568ddfd01c2a47.png\",\n" +
                        "          \"name\": \"热门\",\n" +
                        "          \"rank_name\": \"热门\",\n" +
                        "          \"style\": 2,\n" +
                        "          \"position\": 1\n" +
                        "        },\n" +
                        "        \"sub\": []\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"card\": {\n" +
                        "          \"card_name\": \"category_2\",\n" +
                        "          \"exist\": \"Y\"\n" +
                        "        },\n" +
                        "        \"category\": {\n" +
                        "          \"display\": 1,\n" +
                        "          \"fixed\": 1,\n" +
                        "          \"position\": 100,\n" +
                        "          \"style\": 2,\n" +
                        "          \"icon\": \"http://images.example/Images/2021-12-15/99e6d8560191132d0bb8d3786bc66dc1636edbbe.png\",\n" +
                        "          \"name\": \"女神\",\n" +
                        "          \"rank_name\": \"tag_女神\"\n" +
                        "        },\n" +
                        "        \"sub\": []\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"card\": {\n" +
                        "          \"card_name\": \"category_3\",\n" +
                        "          \"exist\": \"Y\"\n" +
                        "        },\n" +
                        "        \"category\": {\n" +
                        "          \"display\": 1,\n" +
                        "          \"fixed\": 1,\n" +
                        "          \"position\": 100,\n" +
                        "          \"style\": 2,\n" +
                        "          \"icon\": \"http://images.example/Images/2021-12-15/aee452174507e75ab1a1118f05bcb68973640f6f.png\",\n" +
                        "          \"name\": \"新秀\",\n" +
                        "          \"rank_name\": \"tag_新秀\"\n" +
                        "        },\n" +
                        "        \"sub\": []\n" +
                        "      }\n" +
                        "    ],\n" +
                        "    \"new\": true\n" +
                        "  }";
            }

            // Set before parsing, so a failed parse still counts as loaded for this tag and is not
            // retried until the tag changes.
            currentTag = tag;
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray data = obj.optJSONArray(TitleCategoryBean.CATEGORIES);
                JSONArray tangrams = obj.optJSONArray(TitleCategoryBean.TANGRAMS);
                List<String> tangramList = new ArrayList<>();

                // Collects the names of tangram entries with mode 1; a category whose rank_name is
                // among them gets useTangram.
                if (tangrams != null) {
                    int size = tangrams.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject json2 = tangrams.optJSONObject(i);
                        if (json2 != null && json2.optInt("mode", 0) == 1) {
                            if (json2.optString("name") != null) {
                                tangramList.add(json2.optString("name"));
                            }
                        }
                    }
                }

                if (data != null && data.length() != 0) {
                    List<TitleCategoryBean> tmp = new ArrayList<TitleCategoryBean>();
                    int len = data.length();
                    for (int i = 0; i < len; i++) {
                        // An entry of another JSON type fails this cast, which aborts the whole
                        // loop and leaves the list empty.
                        TitleCategoryBean bean = TitleCategoryBean.fromJSON((JSONObject) data.opt(i));
                        bean.useTangram = tangramList.contains(bean.rank_name);

                        // Example: under RANK_FRIEND a displayed rank_name tag_friends_1 is kept
                        // as 语音. Under any other tag it is dropped, and tag_女神 is kept as 直播.
                        if (bean.display == 1) {
                            if (tag.equals("RANK_FRIEND")) {
                                if (bean.rank_name.contains("tag_friends")) {
                                    bean.elnoroType = "语音";
                                    tmp.add(bean);
                                }
                            } else {
                                if (!bean.rank_name.contains("tag_friends")) {
                                    bean.elnoroType = "直播";
                                    tmp.add(bean);
                                }
                            }
                        }
                    }

                    if (tmp.size() > 0) {
                        synchronized (lock) {
                            categories = new ArrayList<TitleCategoryBean>(tmp);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * POSTs the user's gender. When the response holds at least one category, it caches the data
     * object and its checked value, then rebuilds for tag.
     */
    public static void fetchCategories(String tag) {
        JsonRequestListener listener = new JsonRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogManagerLite logManager = LogManagerLite.getInstance();

                try {
                    JSONObject dataObj = response.optJSONObject("data");
                    // A response without a data object throws here and is logged as a parse
                    // exception; the cache stays as it was.
                    JSONArray array = dataObj.optJSONArray("categories");
                    List<TitleCategoryBean> beans = parseCategories(array);

                    String checkedIds = dataObj.optString("checked");
                    if (beans != null && beans.size() > 0) {
                        // loadCategories reads this cached string as the object holding the
                        // category arrays, so the inner data object is stored, not the whole
                        // response.
                        PreferenceManagerLite.setString("explore_category_v2", dataObj.toString());
                        PreferenceManagerLite.setString("explore_category_v2_checked", checkedIds);
                        loadCategories(true, tag);
                    } else {
                        logManager.log("http", HttpConstant.TitleCategory.GetMyCategory + " parse exception, no content:" + response.toString());
                    }
                } catch (Exception e) {
                    logManager.log("http", HttpConstant.TitleCategory.GetMyCategory + " parse exception " + response.toString());
                }
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject jsonError) {
                LogManagerLite logManager = LogManagerLite.getInstance();
                logManager.log("http", HttpConstant.TitleCategory.GetMyCategory + " failedHttpError: " + (error == null ? "null" : error.getMessage()) + " errno:" + errno + " msg:" + msg + " jsonObject:" + (jsonError == null ? "null" : jsonError.toString()));
            }
        };

        HttpRequest<JSONObject> request = new JsonRequest(1, HttpConstant.TitleCategory.GetMyCategory, listener);
        request.addPostParameter("gender", String.valueOf(UserUtils.getIntUserGender()));
        HttpClient.addRequest(request);
    }

    /**
     * Returns null for a null array and an empty list for an empty one; entries that are not
     * objects are skipped.
     */
    public static List<TitleCategoryBean> parseCategories(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<TitleCategoryBean> beans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                beans.add(TitleCategoryBean.fromJSON(object));
            }
        }
        return beans;
    }


    /**
     * Orders by ascending position. Equal positions compare as 0, so a stable sort keeps their
     * incoming order. Arguments that are not TitleCategoryBean throw ClassCastException.
     */
    public static class CategoryComparator implements Comparator {
        public int compare(Object obj1, Object obj2) {
            TitleCategoryBean bean1 = (TitleCategoryBean) obj1;
            TitleCategoryBean bean2 = (TitleCategoryBean) obj2;

            if (bean1.position > bean2.position)
                return 1;
            if (bean1.position < bean2.position)
                return -1;
            return 0;
        }
    }

    public interface LoadAllTagListener {

    }

    public interface SaveMyTagListener {

    }
}
