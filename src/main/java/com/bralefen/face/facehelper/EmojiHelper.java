/*
 * Builds a process-wide emoji catalog from raw text resources and uses it to turn bracketed tokens
 * in text into images. initEmotion first computes the pixel sizes held in the static w fields,
 * then loads the config lines through getEmojiFile into initDefauleEmoji. That step fills emojiMap
 * (token to EmojiModel) and splits the models into pages twice: once for the grid lists and once
 * for the horizontal lists, with a page-index range per category. The span methods and
 * dealEmojiText look tokens up in emojiMap and store scaled bitmaps in EmojiCache under the token
 * plus a size type. The sizes stay zero until initEmotion has run, so it must be called before any
 * rendering.
 */
package com.bralefen.face.facehelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bralefen.baseui.R;
import com.bralefen.env.AppEnvLite;
import com.bralefen.face.ImChatUitl;
import com.bralefen.face.faceview.VerticalImageSpan;
import com.bralefen.face.model.EmojiAttributeModel;
import com.bralefen.face.model.EmojiModel;
import com.bralefen.face.model.EmojiPageModel;
import com.bralefen.face.model.EmojiTypeListModel;
import com.bralefen.imchat.face.facehelper.EmojiText;
import com.bralefen.imchat.face.facehelper.PaintEmojiList;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DisplayUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更多表情管理器
 */
public class EmojiHelper {

    /**
     * Config lines whose first '=' field equals this value are category headers such as
     * "type=0=icon.png". They set emoType from the second field and viewType 0, and the third
     * field names the tab icon.
     */
    public static final String EMOJI_DEFAULT_TYPE = "type";
    /**
     * Header lines whose first field is "giftype" start a big-GIF category. They set emoType the
     * same way as "type", but viewType becomes 1.
     */
    public static final String EMOJI_DEFAULT_GITTYPE = "giftype";
    /**
     * Loading in initEmotion happens only while this is true; when it is false the catalog stays
     * empty and every token is left as plain text.
     */
    public static boolean isEmoji = true;
    /**
     * Created lazily by getInstance; all catalog state is static, so any instance works on the
     * same maps and lists.
     */
    public static EmojiHelper emojiHelperInstance;

    /**
     * Keys are the left side of each config entry, taken as it stands. Lookups use
     * matcher.group(), which includes the square brackets, so a key only ever matches text if it
     * is written with its brackets, for example "[ok]".
     */
    public static ConcurrentHashMap<String, EmojiModel> emojiMap = new ConcurrentHashMap<String, EmojiModel>();
    /**
     * Holds one EmojiTypeListModel per loaded category, in load order. The page counts of the
     * earlier entries give each later category its minIndex in emojitonTypeMap.
     */
    public static List<EmojiTypeListModel> emojiLists = new ArrayList<EmojiTypeListModel>();
    /**
     * Holds the same categories as emojiLists, paged with horizontaNum items per page instead of
     * singleNum.
     */
    public static List<EmojiTypeListModel> emojiListsHorizonta = new ArrayList<EmojiTypeListModel>();  //横向滚动的列表
    //分类属性
    public static LinkedHashMap<Integer, EmojiAttributeModel> emojitonTypeMap = new LinkedHashMap<Integer, EmojiAttributeModel>();
    /**
     * Page-index ranges for emojiListsHorizonta, keyed by emoType. Because this is a
     * LinkedHashMap, iteration follows the order in which the entries were put.
     */
    public static LinkedHashMap<Integer, EmojiAttributeModel> emojitonTypeMapHorizonta = new LinkedHashMap<Integer, EmojiAttributeModel>();

    //等级表情 等级列表
    public static List<Integer> emojiLevelList = new ArrayList<Integer>();

    //弹幕 聊天 等默认表情 宽度
    public static int w1 = 0;
    //评论表情 最大宽度
    public static int w2 = 0;
    //评论表情 默认宽度大小
    public static int w3 = 0;
    //弹幕 聊天 sticker表情 默认宽度
    public static int w5 = 0;
    //tab状态横向滚动条属性(宽度、高度)
    public static int w6 = 0;
    //评论 聊天大窗口 紧凑型 默认宽度大小
    public static int w7 = 0;
    //评论表情 item的高
    public static int w2_height = 0;
    /**
     * Set in initEmotion to 80% of w6, truncated to an int.
     */
    public static int w6_height = 0;


    /**
     * The null check and the creation both happen under the class lock, so concurrent first calls
     * build only one instance. The return then reads the static field after the lock has been
     * released.
     */
    public static EmojiHelper getInstance() {
        synchronized (EmojiHelper.class) {
            if (null == emojiHelperInstance) {
                emojiHelperInstance = new EmojiHelper();
            }
        }
        return emojiHelperInstance;
    }

    /**
     * Recomputes every size on each call but loads the catalog only while emojiLists is empty, so
     * calling it again does not add duplicate categories. Worked example: if dp2px(130) gives 390
     * and widthPixels is 1080, then w2 = (1080 - 390) / 4 = 172 and w2_height = (int) (172 * 0.67)
     * = 115. If dp2px(10) then gives 30, w6 = 202 and w6_height = (int) 161.6 = 161.
     */
    public synchronized void initEmotion() {
        w1 = ImChatUitl.dp2px(25);
        w3 = ImChatUitl.dp2px(18);
        w7 = ImChatUitl.dp2px(15);
        w5 = ImChatUitl.dp2px(35);

        DisplayMetrics dm = new DisplayMetrics();
        dm = AppEnvLite.getContext().getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;//单位是像素
        w2 = (dm.widthPixels - ImChatUitl.dp2px(130)) / 4;  //4代表一行4个表情
        w2_height = (int) (w2 * 0.67);
        w6 = w2 + ImChatUitl.dp2px(10);
        w6_height = (int) (w6 * 0.80);

        if (emojiLists == null || emojiLists.size() == 0) {
            //当前表情缓存如果等于0，重新初始化进行缓存
            if (isEmoji) {
                // The default set loads first, so its category gets minIndex 0, at 20 items per
                // grid page and 23 per horizontal page. The big-GIF set loads next at 8 and 5 per
                // page, and its minIndex equals the default set's page count.
                initDefauleEmoji(getEmojiFile(R.raw.emojidefault_bralefen), 20, 23);
                initDefauleEmoji(getEmojiFile(R.raw.biggif_bralefen), 8, 5);
                initHotGifEmotion();
            }
        }

    }

    /**
     * 获取表情文件的原始数据
     */
    public List<String> getEmojiFile(int id) {
        // Reads the raw resource as UTF-8, one list element per line. On IOException it returns
        // null, which initDefauleEmoji and initOtherEmoji treat as nothing to load; the finally
        // block closes the stream on both paths.
        InputStream in = null;
        try {
            List<String> list = new ArrayList<String>();
            in = AppEnvLite.getContext().getResources().openRawResource(id);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // 添加单表情
    public SpannableString addFace(String emoKey, int resId) {

        // An empty or null key returns null rather than an empty span. The cache key is emoKey
        // plus "w", the same slot dealEmijiStr uses for type "w", and both paths scale the image
        // to w3, so either path can reuse the bitmap the other cached.
        if (TextUtils.isEmpty(emoKey))
            return null;
        SpannableString spannableString = null;
        Bitmap bitmap = EmojiCache.getBitmapForCache(emoKey + "w");
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppEnvLite.getContext().getResources(), resId);
            bitmap = Bitmap.createScaledBitmap(bitmap, w3, w3, true);
            EmojiCache.addBitmapToMemoryCache(emoKey + "w", bitmap);
        }

        VerticalImageSpan span = new VerticalImageSpan(AppEnvLite.getContext(), bitmap);
        spannableString = new SpannableString(emoKey);
        // The image span covers the whole key, so the key text stays in the string and the image
        // is drawn over it.
        spannableString.setSpan(span, 0, emoKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A null sequence gives an empty string. Any exception thrown while replacing tokens is
     * printed and swallowed, so the caller still gets the text, with replacements made only up to
     * the point of failure.
     */
    private SpannableString getEmijiString(CharSequence inputSequence, String type) {
        if (inputSequence == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(inputSequence);
        // Matches a '[' followed by one or more characters other than ']' and then ']'. For
        // "hi[ok]!" the match is "[ok]"; "[]" never matches.
        Pattern pcmoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealEmijiStr(AppEnvLite.getContext(), spannableString, pcmoji, 0, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * The String overload also returns an empty string for "", not only for null.
     */
    private SpannableString getEmijiString(String inputText, String type) {
        if (TextUtils.isEmpty(inputText)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(inputText);
        Pattern pcmoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealEmijiStr(AppEnvLite.getContext(), spannableString, pcmoji, 0, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public SpannableString getEmijiCharSequence(CharSequence inputSequence) {
        // Size type "w" maps to w3 in dealEmijiStr.
        return getEmijiString(inputSequence, "w");
    }

    public SpannableString getEmijiString(String inputText) {
        // Overloads are chosen at compile time: a String argument reaches this method and gets
        // size "w". The same text held in a CharSequence variable reaches
        // getEmijiString(CharSequence) instead and gets size "x".
        return getEmijiString(inputText, "w");
    }

    public SpannableString getEmijiString(CharSequence inputSequence) {
        // Size type "x" maps to w7 in dealEmijiStr.
        return getEmijiString(inputSequence, "x");
    }

    public SpannableString getStickerEmojiSpan(CharSequence inputSequence, boolean isSmall) {
        // "s_small" scales to 8dp and "s_big" to 12dp in dealEmijiStr. Both are cached separately
        // from "w" and "x".
        return getEmijiString(inputSequence, isSmall ? "s_small" : "s_big");
    }

    public SpannableString getEmijiStr(String inputStr) {
        // Uses size "x", like getEmijiString(CharSequence), but goes through the String overload,
        // so empty input is returned at once.
        return getEmijiString(inputStr, "x");
    }

    public EmojiSpan getEmojiSpan(CharSequence inputSequence) {
        return getEmojiSpan(inputSequence, "x");
    }


    /**
     * emojiCount receives the int pair from dealEmijiStr: the number of replaced tokens and the
     * characters they cover. For "a[ok][hi]" with both tokens known the result is {2, 8}. If
     * dealEmijiStr throws, emojiCount keeps the value EmojiSpan gives it, while the text is still
     * returned.
     */
    private EmojiSpan getEmojiSpan(CharSequence inputSequence, String type) {
        EmojiSpan emojiSpan = new EmojiSpan();
        if (inputSequence == null) {
            emojiSpan.spannableString = new SpannableString("");
            return emojiSpan;
        }
        SpannableString spannableString = new SpannableString(inputSequence);
        Pattern pcmoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            emojiSpan.emojiCount = dealEmijiStr(AppEnvLite.getContext(), spannableString, pcmoji, 0, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emojiSpan.spannableString = spannableString;
        return emojiSpan;
    }

    /**
     * Changes mContent in place. For each bracketed token, in left-to-right order, it looks up the
     * model, resolves the drawable by name, reuses or builds the bitmap for this size type, and
     * sets an image span over the token. Unknown tokens, models with no name and names with no
     * drawable are left as text.
     */
    private int[] dealEmijiStr(Context context, SpannableString mContent, Pattern mPattern, int startPosition, String type)
            throws Exception {
        // Index 0 counts the replaced tokens; index 1 sums their lengths.
        int[] returnInt = new int[]{0, 0};
        Matcher matcher = mPattern.matcher(mContent);
        // 遍历匹配内容,如果有正确的,则进行图片的替换
        while (matcher.find() && matcher.start() >= startPosition) {
            String key = matcher.group();
            EmojiModel mEmojiModel = emojiMap.get(key);
            // 判断key 是否回在缓存次
            if (mEmojiModel == null) {
                continue;
            }
            String mResourceName = mEmojiModel.name;
            if (TextUtils.isEmpty(mResourceName)) {
                continue;
            }
            // 判断表情Value的 值，是否在当前资源文件里存在
            int iconId = context.getResources().getIdentifier(mResourceName,
                    "drawable", context.getPackageName());

            if (iconId != 0x0) {
                // 获取对应大小的静态表情
                Bitmap bitmap = EmojiCache.getBitmapForCache(key + type);
                if (bitmap != null) {
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(AppEnvLite.getContext(), bitmap);
                    int endPosition = matcher.start() + key.length();
                    mContent.setSpan(verticalImageSpan, matcher.start(), endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // startPosition is not moved when the token ends the text.
                    if (endPosition < mContent.length())
                        startPosition = endPosition;
                    returnInt[0]++;
                    returnInt[1] += key.length();
                } else {
                    Bitmap mResourceBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
                    // A failed decode ends the whole scan and returns the counts so far, so any
                    // later tokens in the text stay plain.
                    if (mResourceBitmap == null)
                        return returnInt;
                    // A type other than these four leaves the decoded bitmap at its natural size,
                    // and it is cached and shown that way.
                    if ("w".equals(type)) {
                        mResourceBitmap = Bitmap.createScaledBitmap(mResourceBitmap, w3, w3, true);
                    } else if ("x".equals(type)) {
                        mResourceBitmap = Bitmap.createScaledBitmap(mResourceBitmap, w7, w7, true);
                    } else if ("s_small".equals(type)) {
                        int size = DisplayUtils.dip2px(8f);
                        mResourceBitmap = Bitmap.createScaledBitmap(mResourceBitmap, size, size, true);
                    } else if ("s_big".equals(type)) {
                        int size = DisplayUtils.dip2px(12f);
                        mResourceBitmap = Bitmap.createScaledBitmap(mResourceBitmap, size, size, true);
                    }

                    // The bitmap is cached only after scaling, so the next call with the same
                    // token and type takes the faster branch above.
                    EmojiCache.addBitmapToMemoryCache(key + type, mResourceBitmap);
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(AppEnvLite.getContext(), mResourceBitmap);
                    int endPosition = matcher.start() + key.length();
                    mContent.setSpan(verticalImageSpan, matcher.start(), endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (endPosition < mContent.length())
                        startPosition = endPosition;
                    returnInt[0]++;
                    returnInt[1] += key.length();
                }
            }
        }
        return returnInt;
    }

    /**
     * 追加默认表情
     *
     * @param emojiList    表情配置文件的各行
     * @param singleNum    每页表情个数
     * @param horizontaNum 横向列表每页表情个数
     */
    public void initDefauleEmoji(List<String> emojiList, int singleNum, int horizontaNum) {
        // A null list, as returned by getEmojiFile after a read error, leaves the catalog
        // unchanged.
        if (null == emojiList)
            return;
        Context context = AppEnvLite.getContext();
        List<EmojiModel> modelList = new ArrayList<EmojiModel>();
        // Entry lines that come before any header count as emoType 0 and viewType 0.
        int emoType = 0;
        int viewTpye = 0;
        // Only one pair of attribute models exists per call, so all entries in one file form a
        // single category tagged with the values from the last header read.
        EmojiAttributeModel typeModel = new EmojiAttributeModel();
        EmojiAttributeModel horizontaModel = new EmojiAttributeModel();

        try {
            for (int i = 0; i < emojiList.size(); i++) {
                String emojiName = emojiList.get(i);

                if (TextUtils.isEmpty(emojiName)) {
                    continue;
                } else {
                    // A header such as "type=0=icon.png" splits into three fields; an entry such
                    // as "[ok]=ok.png" splits into key and file name.
                    String[] emojiItem = emojiName.split("=");
                    if (EMOJI_DEFAULT_TYPE.equals(emojiItem[0])) {
                        emoType = Integer.parseInt(emojiItem[1]);
                        viewTpye = 0;
                        String imgName = emojiItem[2];
                        // getIdentifier needs the name without its extension, so "icon.png"
                        // becomes "icon". A name with no dot makes substring throw; the outer
                        // catch swallows that, and no category from this file reaches the lists.
                        imgName = imgName.substring(0, imgName.lastIndexOf("."));
                        typeModel.resourceID = context.getResources().getIdentifier(imgName,
                                "drawable", context.getPackageName());
                        horizontaModel.resourceID = typeModel.resourceID;
                    } else if (EMOJI_DEFAULT_GITTYPE.equals(emojiItem[0]))//新增bigGif分类
                    {
                        emoType = Integer.parseInt(emojiItem[1]);
                        viewTpye = 1;
                        String imgName = emojiItem[2];
                        imgName = imgName.substring(0, imgName.lastIndexOf("."));
                        typeModel.resourceID = context.getResources().getIdentifier(imgName,
                                "drawable", context.getPackageName());
                        horizontaModel.resourceID = typeModel.resourceID;
                    } else {
                        // Static entries are cached at w1 under the bare key, separate from the
                        // key-plus-type entries the rendering methods look up.
                        if (emoType == 0) {
                            //字符-》表情
                            String dwr_png = emojiItem[1].substring(0,
                                    emojiItem[1].lastIndexOf("."));
                            int iconId = context.getResources().getIdentifier(dwr_png,
                                    "drawable", context.getPackageName());
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
                            // Entries whose image does not decode get no model and do not count
                            // toward the pages.
                            if (bitmap != null) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, w1, w1, true);
                                EmojiCache.addBitmapToMemoryCache(emojiItem[0], bitmap);

                                if (iconId != 0x0) {
                                    EmojiModel emojiModel = new EmojiModel();
                                    emojiModel.resourceID = iconId;
                                    emojiModel.mapCharacterKey = emojiItem[0];
                                    emojiModel.name = dwr_png;
                                    emojiModel.emojiType = emoType;
                                    emojiModel.viewType = viewTpye;
                                    emojiModel.pageSize = singleNum;
                                    emojiModel.emojiLevel = 0;//没有等级限制
                                    // A key repeated in a later file or line replaces the earlier
                                    // model in emojiMap, but both still go into their page lists.
                                    emojiMap.put(emojiItem[0], emojiModel);
                                    modelList.add(emojiModel);
                                }
                            }
                        } else if (emoType == 1) {
                            //字符-》GIFbigEmojitem[0]=1=xx.gif,yy.png,0 GIF=图片,等级
                            String[] ImgItem = emojiItem[1].split(",");
                            // The level stays -1 when its field is not a number, and the entry is
                            // still registered. A missing third field throws and is caught by the
                            // outer catch.
                            int level = -1;
                            String dwr_gif = ImgItem[0].substring(0, ImgItem[0].lastIndexOf("."));
                            String dwr_png = ImgItem[1].substring(0, ImgItem[1].lastIndexOf("."));
                            String strLevel = ImgItem[2];
                            try {
                                level = Integer.parseInt(strLevel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Distinct levels are kept in the order the file lists them;
                            // getMinEmojiLevel depends on this order.
                            if (!emojiLevelList.contains(level)) {
                                emojiLevelList.add(level);
                            }

                            int iconId = context.getResources().getIdentifier(dwr_png,
                                    "drawable", context.getPackageName());
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
                            if (bitmap != null) {
                                int gifIconId = context.getResources().getIdentifier(dwr_gif,
                                        "drawable", context.getPackageName());
                                // Unlike type 0, the still image is cached unscaled.
                                EmojiCache.addBitmapToMemoryCache(emojiItem[0], bitmap);

                                if (iconId != 0x0) {
                                    EmojiModel emojiModel = new EmojiModel();
                                    emojiModel.gifresourceID = gifIconId;
                                    emojiModel.gifName = dwr_gif;
                                    emojiModel.resourceID = iconId;
                                    emojiModel.name = dwr_png;
                                    emojiModel.emojiLevel = level;
                                    emojiModel.mapCharacterKey = emojiItem[0];
                                    emojiModel.emojiType = emoType;
                                    emojiModel.viewType = viewTpye;
                                    emojiModel.pageSize = singleNum;
                                    emojiMap.put(emojiItem[0], emojiModel);
                                    modelList.add(emojiModel);
                                }

                            }
                        }
                    }
                }
            }

            //页数向上取整
            int singleEmojiTypeSize = modelList.size() / singleNum + (modelList.size() % singleNum > 0 ? 1 : 0);
            // Page count is rounded up, for example 45 models at 20 per page give 2 + 1 = 3 pages.
            // An empty model list gives 0 pages, but the category is still added.
            EmojiTypeListModel EmojiTypeListModel = new EmojiTypeListModel();

            for (int i = 0; i < singleEmojiTypeSize; i++) {
                EmojiPageModel EmojiPageModel = new EmojiPageModel();
                EmojiPageModel.emoType = emoType;
                EmojiPageModel.viewType = viewTpye;
                // For viewType 0, getData adds a delete button to each page, so a page holds up to
                // singleNum + 1 items.
                EmojiPageModel.emojiList = getData(i, modelList, singleNum, emoType, viewTpye);
                if (EmojiPageModel.emojiList != null && EmojiPageModel.emojiList.size() > 0) {
                    int adapterSize = EmojiPageModel.emojiList.size();
                    // With viewType 0, the last item is the delete-button model, so maxEemojiLevel
                    // is read from that model.
                    EmojiPageModel.maxEemojiLevel = EmojiPageModel.emojiList.get(adapterSize - 1).emojiLevel;
                    EmojiPageModel.minEemojiLevel = EmojiPageModel.emojiList.get(0).emojiLevel;
                }

                EmojiTypeListModel.singleSize = singleNum;
                EmojiTypeListModel.singleType = emoType;
                EmojiTypeListModel.emoType = emoType;
                EmojiTypeListModel.viewType = viewTpye;
                EmojiTypeListModel.singleEmojiLists.add(EmojiPageModel);
            }

            // minIndex grows by the page count of every category already in emojiLists, which
            // makes it the global index of this category's first page. Example: a default set of 3
            // pages gives the next category minIndex 3; if it has 2 pages, its maxIndex is 4.
            for (int i = 0; i < emojiLists.size(); i++) {
                if (null == emojiLists.get(i) || null == emojiLists.get(i).singleEmojiLists)
                    continue;
                int singleCount = emojiLists.get(i).singleEmojiLists.size();
                typeModel.minIndex = typeModel.minIndex + singleCount;
            }
            typeModel.emoType = emoType;
            typeModel.viewType = viewTpye;
            typeModel.size = singleEmojiTypeSize;
            typeModel.maxIndex = typeModel.minIndex + singleEmojiTypeSize - 1;
            // The map entry for this emoType replaces any earlier one, while emojiLists always
            // gets a new element appended.
            emojitonTypeMap.put(emoType, typeModel);
            emojiLists.add(EmojiTypeListModel);

            // The horizontal list is paged the same way with horizontaNum per page: 45 models at
            // 23 per page give 2 pages.
            int horizonEmojiTypeSize = modelList.size() / horizontaNum + (modelList.size() % horizontaNum > 0 ? 1 : 0);
            EmojiTypeListModel horizonEmojiTypeListModel = new EmojiTypeListModel();
            for (int i = 0; i < horizonEmojiTypeSize; i++) {
                EmojiPageModel EmojiPageModel = new EmojiPageModel();
                EmojiPageModel.emoType = emoType;
                EmojiPageModel.viewType = viewTpye;
                EmojiPageModel.emojiList = getData(i, modelList, horizontaNum, emoType, viewTpye);
                if (EmojiPageModel.emojiList != null && EmojiPageModel.emojiList.size() > 0) {
                    int adapterSize = EmojiPageModel.emojiList.size();
                    EmojiPageModel.maxEemojiLevel = EmojiPageModel.emojiList.get(adapterSize - 1).emojiLevel;
                    EmojiPageModel.minEemojiLevel = EmojiPageModel.emojiList.get(0).emojiLevel;
                }

                horizonEmojiTypeListModel.singleSize = horizontaNum;
                horizonEmojiTypeListModel.singleType = emoType;
                horizonEmojiTypeListModel.emoType = emoType;
                horizonEmojiTypeListModel.viewType = viewTpye;
                horizonEmojiTypeListModel.singleEmojiLists.add(EmojiPageModel);
            }
            for (int i = 0; i < emojiListsHorizonta.size(); i++) {
                if (null == emojiListsHorizonta.get(i) || null == emojiListsHorizonta.get(i).singleEmojiLists)
                    continue;
                int singleCount = emojiListsHorizonta.get(i).singleEmojiLists.size();
                horizontaModel.minIndex = horizontaModel.minIndex + singleCount;
            }
            horizontaModel.emoType = emoType;
            horizontaModel.viewType = viewTpye;
            horizontaModel.size = horizonEmojiTypeSize;
            horizontaModel.maxIndex = horizontaModel.minIndex + horizonEmojiTypeSize - 1;
            emojitonTypeMapHorizonta.put(emoType, horizontaModel);
            emojiListsHorizonta.add(horizonEmojiTypeListModel);

        } catch (Exception e) {
            // The exception is swallowed, so a failure partway through can leave emojiMap filled
            // while the page lists miss this category.
            e.printStackTrace();
        }

    }

    /**
     * Copies the items for one page into a new list. Example: 45 items, pageSize 20, pager 2 give
     * start 40 and end 60, clipped to 45, so 5 items. Callers keep pager below the rounded-up page
     * count, so startIndex stays below the size.
     */
    private List<EmojiModel> getData(int pager, List<EmojiModel> curEmojiDataList, int pageSize, int emoType, int viewType) {
        int startIndex = pager * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > curEmojiDataList.size()) {
            endIndex = curEmojiDataList.size();
        }

        List<EmojiModel> list = new ArrayList<EmojiModel>();
        list.addAll(curEmojiDataList.subList(startIndex, endIndex));
        // Only viewType 0 pages get the delete button; GIF (1) and hot (2) pages do not.
        if (viewType == 0) {
            EmojiModel EmojiModel = new EmojiModel();
            EmojiModel.resourceID = R.drawable.delete_button;
            EmojiModel.emojiType = emoType;
            EmojiModel.viewType = viewType;
            EmojiModel.pageSize = pageSize;
            list.add(EmojiModel); //添加删除按钮
        }

        return list;
    }

    /**
     * 判断是否含有表情
     *
     * @param text 待检查的文本
     * @return 是否含有已知表情
     */
    public static boolean hasEmoji(String text) {
        boolean bHasEmoji = false;
        Pattern pcmoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        // Pattern.matcher throws NullPointerException on null text, so text must not be null.
        Matcher matcher = pcmoji.matcher(text);
        while (matcher.find()) {
            int startPosition = matcher.start();
            if (startPosition < 0)
                continue;
            String key = matcher.group();
            // Returns true at the first token with a named model. It does not check that the
            // drawable exists, so it can report a token that the span methods would leave as text.
            EmojiModel mEmojiModel = emojiMap.get(key);
            if (mEmojiModel != null) {
                String mResourceName = mEmojiModel.name;
                if (!TextUtils.isEmpty(mResourceName)) {
                    bHasEmoji = true;
                    break;
                }
            }
        }
        return bHasEmoji;
    }

    /**
     * Adds extra static emoji to emojiMap only, with no pages and no category. Every line is read
     * as "key=file.png", header lines are not treated specially, and existing keys are replaced.
     */
    public void initOtherEmoji(List<String> emojiList) {
        Context context = AppEnvLite.getContext();
        if (null == emojiList)
            return;
        try {
            for (int i = 0; i < emojiList.size(); i++) {
                String emojiName = emojiList.get(i);

                if (TextUtils.isEmpty(emojiName)) {
                    continue;
                } else {
                    String[] emojiItem = emojiName.split("=");


                    String dwr_png = emojiItem[1].substring(0,
                            emojiItem[1].lastIndexOf("."));
                    int iconId = context.getResources().getIdentifier(dwr_png,
                            "drawable", context.getPackageName());
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
                    if (bitmap != null) {

                        // Cached at w1 under the bare key, the same way as category 0 entries.
                        bitmap = Bitmap.createScaledBitmap(bitmap, w1, w1, true);
                        EmojiCache.addBitmapToMemoryCache(emojiItem[0], bitmap);

                        if (iconId != 0x0) {
                            EmojiModel emojiModel = new EmojiModel();
                            emojiModel.resourceID = iconId;
                            emojiModel.mapCharacterKey = emojiItem[0];
                            emojiModel.name = dwr_png;
                            emojiModel.emojiType = 0;
                            emojiModel.viewType = 0;
                            emojiModel.pageSize = 1;
                            emojiModel.emojiLevel = 0;//没有等级限制
                            emojiMap.put(emojiItem[0], emojiModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最小等级表情
     *
     * @return 高于当前用户等级的最小表情等级，没有则为当前用户等级
     */
    public int getMinEmojiLevel() {
        // Returns the first level in list order that is above the user's level, which is the
        // smallest such level only when levels were loaded in ascending order. Example: levels [0,
        // 5, 10] with user level 3 give 5; with user level 12 the user's own level is returned.
        if (null == emojiLevelList) {
            return UserUtilsLite.getUserLevel();
        }
        for (int i = 0; i < emojiLevelList.size(); i++) {
            if (UserUtilsLite.getUserLevel() < emojiLevelList.get(i)) {
                return emojiLevelList.get(i);
            }
        }

        return UserUtilsLite.getUserLevel();
    }


    /**
     * 初始化热门表情
     */
    public void initHotGifEmoji(List<EmojiModel> mSifModelList, int singleNum, int horizontaNum) {
        // Any existing hot category (emoType 2) is removed from both maps and both lists before
        // rebuilding. Its list position is remembered so the new one goes back in the same place.
        // The maps are LinkedHashMaps, so putting the entry again after removal moves it to the
        // end of iteration order.
        emojitonTypeMap.remove(2);
        emojitonTypeMapHorizonta.remove(2);
        int removePosition = -1;
        for (int i = 0; i < emojiLists.size(); i++) {
            if (emojiLists.get(i).emoType == 2) {
                removePosition = i;
                break;
            }
        }
        if (removePosition >= 0)
            emojiLists.remove(removePosition);

        int horizontaRemovePosition = -1;
        for (int i = 0; i < emojiListsHorizonta.size(); i++) {
            if (emojiListsHorizonta.get(i).emoType == 2) {
                horizontaRemovePosition = i;
                break;
            }
        }

        if (horizontaRemovePosition >= 0)
            emojiListsHorizonta.remove(horizontaRemovePosition);

        List<EmojiModel> modelList = new ArrayList<EmojiModel>();
        int emoType = 2;
        int viewTpye = 2;
        // Both models start with the hot tab icon, and typeModel and horizontaModel are then
        // filled in exactly as in initDefauleEmoji.
        EmojiAttributeModel typeModel = new EmojiAttributeModel(emoType, viewTpye, R.drawable.mes_chat_icon_hot);
        EmojiAttributeModel horizontaModel = new EmojiAttributeModel(emoType, viewTpye, R.drawable.mes_chat_icon_hot);

        // The caller's list must not be null, and it is copied so later changes to it do not alter
        // these pages.
        modelList.addAll(mSifModelList);

        //页数向上取整
        int singleEmojiTypeSize = modelList.size() / singleNum + (modelList.size() % singleNum > 0 ? 1 : 0);
        EmojiTypeListModel EmojiTypeListModel = new EmojiTypeListModel();

        for (int i = 0; i < singleEmojiTypeSize; i++) {
            EmojiPageModel EmojiPageModel = new EmojiPageModel();
            EmojiPageModel.emoType = emoType;
            EmojiPageModel.viewType = viewTpye;
            // viewType 2 gets no delete button from getData, and no page level range is set for
            // hot pages.
            EmojiPageModel.emojiList = getData(i, modelList, singleNum, emoType, viewTpye);

            EmojiTypeListModel.singleSize = singleNum;
            EmojiTypeListModel.singleType = emoType;
            EmojiTypeListModel.emoType = emoType;
            EmojiTypeListModel.viewType = viewTpye;
            EmojiTypeListModel.singleEmojiLists.add(EmojiPageModel);
        }

        // Sums the pages of every category now in emojiLists, with the old hot category already
        // removed.
        for (int i = 0; i < emojiLists.size(); i++) {
            if (null == emojiLists.get(i) || null == emojiLists.get(i).singleEmojiLists)
                continue;
            int singleCount = emojiLists.get(i).singleEmojiLists.size();
            typeModel.minIndex = typeModel.minIndex + singleCount;
        }
        typeModel.emoType = emoType;
        typeModel.viewType = viewTpye;
        typeModel.size = singleEmojiTypeSize;
        typeModel.maxIndex = typeModel.minIndex + singleEmojiTypeSize - 1;
        // With an empty input, the old hot category stays removed and nothing replaces it, so the
        // hot tab disappears.
        if (modelList.size() > 0) {
            emojitonTypeMap.put(emoType, typeModel);

            if (removePosition >= 0) {
                emojiLists.add(removePosition, EmojiTypeListModel);
            } else {
                emojiLists.add(EmojiTypeListModel);
            }
        }


        // The same rebuild for the horizontal list, with horizontaNum per page.
        int horizonEmojiTypeSize = modelList.size() / horizontaNum + (modelList.size() % horizontaNum > 0 ? 1 : 0);
        EmojiTypeListModel horizonEmojiTypeListModel = new EmojiTypeListModel();
        for (int i = 0; i < horizonEmojiTypeSize; i++) {
            EmojiPageModel EmojiPageModel = new EmojiPageModel();
            EmojiPageModel.emoType = emoType;
            EmojiPageModel.viewType = viewTpye;
            EmojiPageModel.emojiList = getData(i, modelList, horizontaNum, emoType, viewTpye);
            horizonEmojiTypeListModel.singleSize = horizontaNum;
            horizonEmojiTypeListModel.singleType = emoType;
            horizonEmojiTypeListModel.emoType = emoType;
            horizonEmojiTypeListModel.viewType = viewTpye;
            horizonEmojiTypeListModel.singleEmojiLists.add(EmojiPageModel);
        }
        for (int i = 0; i < emojiListsHorizonta.size(); i++) {
            if (null == emojiListsHorizonta.get(i) || null == emojiListsHorizonta.get(i).singleEmojiLists)
                continue;
            int singleCount = emojiListsHorizonta.get(i).singleEmojiLists.size();
            horizontaModel.minIndex = horizontaModel.minIndex + singleCount;
        }
        horizontaModel.emoType = emoType;
        horizontaModel.viewType = viewTpye;
        horizontaModel.size = horizonEmojiTypeSize;
        horizontaModel.maxIndex = horizontaModel.minIndex + horizonEmojiTypeSize - 1;
        if (modelList.size() > 0) {
            emojitonTypeMapHorizonta.put(emoType, horizontaModel);

            if (horizontaRemovePosition >= 0) {
                emojiListsHorizonta.add(horizontaRemovePosition, horizonEmojiTypeListModel);
            } else {
                emojiListsHorizonta.add(horizonEmojiTypeListModel);
            }
        }
    }

    public synchronized void initHotGifEmotion() {
        if (emojiLists == null || emojiLists.size() == 0) {

        }
    }

    /**
     * 动态排版前做字符处理,按可用宽度拆分文字与表情
     */
    public PaintEmojiList dealEmojiText(Paint textPaint, String inputText, float parentWidth, String type) {
        PaintEmojiList paintEmojiList = new PaintEmojiList();
        // strSize is the index just past the last token handled, so plain text still waiting to be
        // measured starts there.
        int strSize = 0;
        // 只接受从该位置开始的匹配
        int searchStart = 0;
        // The result alternates plain-text and token segments in text order; layout stops at the
        // first segment that passes parentWidth.
        List<EmojiText> paintList = new ArrayList<EmojiText>();
        float totalWidth = 0, singleWidth;
        Pattern pcmoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pcmoji.matcher(inputText);
        Resources mResources = AppEnvLite.getContext().getResources();
        String packageName = AppEnvLite.getContext().getPackageName();
        // searchStart is moved only after an emoji image is placed, and a match starting before it
        // ends the loop.
        while (matcher.find() && matcher.start() >= searchStart) {
            // 遍历匹配内容,如果有正确的,则进行图片的替换
            String key = matcher.group();
            EmojiModel mEmojiModel = emojiMap.get(key);
            // 判断key 是否回在缓存次
            final int startPosition = matcher.start();
            // The plain text between the previous token and this one is measured as one segment.
            // If it overflows, a truncated copy is added and layout ends.
            if (strSize < startPosition) {
                String normal = inputText.substring(strSize, startPosition);
                singleWidth = textPaint.measureText(normal);
                EmojiText emojiText = new EmojiText(normal);
                if (checkTextMaxWidth(textPaint, singleWidth, totalWidth, parentWidth, startPosition, strSize, inputText, emojiText, paintEmojiList)) {
                    paintList.add(emojiText);
                    paintEmojiList.paintList = paintList;
                    return paintEmojiList;
                }
                emojiText.width = singleWidth;
                totalWidth += singleWidth;
                paintList.add(emojiText);
            }

            // The token segment is added before the lookup, so an unknown token can fall back to
            // being measured as text.
            strSize = startPosition + key.length();
            String emojiKey = inputText.substring(startPosition, strSize);
            EmojiText emojiText = new EmojiText(emojiKey);
            paintList.add(emojiText);


            if (mEmojiModel == null) {
                singleWidth = textPaint.measureText(emojiKey);
                // strSize and startPosition are passed in the order checkTextMaxWidth expects: end
                // index first, then start index.
                if (checkTextMaxWidth(textPaint, singleWidth, totalWidth, parentWidth, strSize, startPosition, inputText, emojiText, paintEmojiList)) {
                    paintEmojiList.paintList = paintList;
                    return paintEmojiList;
                }
                emojiText.width = singleWidth;
                totalWidth += singleWidth;
                continue;
            }

            String mResourceName = mEmojiModel.name;
            if (TextUtils.isEmpty(mResourceName)) {
                singleWidth = textPaint.measureText(emojiKey);
                if (checkTextMaxWidth(textPaint, singleWidth, totalWidth, parentWidth, strSize, startPosition, inputText, emojiText, paintEmojiList)) {
                    paintEmojiList.paintList = paintList;
                    return paintEmojiList;
                }
                emojiText.width = singleWidth;
                totalWidth += singleWidth;
                continue;
            }
            // 判断表情Value的 值，是否在当前资源文件里存在
            int iconId = mResources.getIdentifier(mResourceName,
                    "drawable", packageName);
            if (iconId != 0x0) {
                Bitmap emojiBitmap = EmojiCache.getBitmapForCache(key + type);
                if (emojiBitmap != null) {
                    // Only types "w" and "x" assign an image width here.
                    if ("w".equals(type))
                        emojiText.width = w3;
                    else if ("x".equals(type))
                        emojiText.width = w7;
                    // An image is never split: if it does not fit, it is removed and the width
                    // collected so far is returned.
                    if (totalWidth + emojiText.width > parentWidth) {
                        paintList.remove(emojiText);
                        paintEmojiList.paintList = paintList;
                        paintEmojiList.totalWidth = totalWidth;
                        return paintEmojiList;
                    }
                    totalWidth += emojiText.width;
                    emojiText.image = emojiBitmap;
                    if (strSize < inputText.length())
                        searchStart = strSize;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(mResources, iconId);
                    // A drawable that will not decode is measured and kept as text instead.
                    if (bitmap == null) {
                        singleWidth = textPaint.measureText(emojiKey);
                        if (checkTextMaxWidth(textPaint, singleWidth, totalWidth, parentWidth, strSize, startPosition, inputText, emojiText, paintEmojiList)) {
                            paintEmojiList.paintList = paintList;
                            return paintEmojiList;
                        }
                        emojiText.width = singleWidth;
                        totalWidth += emojiText.width;
                        continue;
                    }

                    if ("w".equals(type)) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, w3, w3, true);
                        emojiText.width = w3;
                    } else if ("x".equals(type)) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, w7, w7, true);
                        emojiText.width = w7;
                    }
                    if (totalWidth + emojiText.width > parentWidth) {
                        paintList.remove(emojiText);
                        paintEmojiList.paintList = paintList;
                        paintEmojiList.totalWidth = totalWidth;
                        return paintEmojiList;
                    }
                    emojiText.image = bitmap;
                    // The bitmap is cached only after it has been found to fit.
                    EmojiCache.addBitmapToMemoryCache(key + type, bitmap);
                    if (strSize < inputText.length())
                        searchStart = strSize;
                    totalWidth += emojiText.width;
                }
            }
        }
        // strSize is still 0 only when no token matched, so the whole input becomes a single text
        // segment. If it overflows, it is truncated and totalWidth comes from checkTextMaxWidth.
        if (strSize == 0) {
            EmojiText emojiText = new EmojiText(inputText);
            singleWidth = textPaint.measureText(inputText);
            if (checkTextMaxWidth(textPaint, singleWidth, totalWidth, parentWidth, inputText.length(), strSize, inputText, emojiText, paintEmojiList)) {
                totalWidth = paintEmojiList.totalWidth;
            } else {
                emojiText.width = singleWidth;
                totalWidth += singleWidth;
            }
            paintList.add(emojiText);
        } else if (strSize < inputText.length()) {
            String normal = inputText.substring(strSize);
            singleWidth = textPaint.measureText(normal);
            EmojiText emojiText = new EmojiText(normal);
            if (checkTextMaxWidth(textPaint, singleWidth, totalWidth, parentWidth, inputText.length(), strSize, inputText, emojiText, paintEmojiList)) {
                totalWidth = paintEmojiList.totalWidth;
            } else {
                emojiText.width = singleWidth;
                totalWidth += singleWidth;
            }
            paintList.add(emojiText);
        }
        paintEmojiList.paintList = paintList;
        paintEmojiList.totalWidth = totalWidth;
        return paintEmojiList;
    }

    /**
     * Returns true on overflow, after putting into emojiText the prefix that fits. The prefix
     * length is estimated from the share of width left, assuming even character widths. Example:
     * parentWidth 100, totalWidth 70 and a 10-character segment measuring 60 give 30 * 10 / 60 = 5
     * characters. That text is measured again, and the measured width is stored.
     */
    private boolean checkTextMaxWidth(Paint textPaint, float singleWidth, float totalWidth, float parentWidth, int endPostion, int startPostion, String inputText, EmojiText emojiText, PaintEmojiList paintEmojiList) {
        if (totalWidth + singleWidth > parentWidth) {
            // 按剩余宽度占比截取能放下的文字
            String str = inputText.substring(startPostion, (int) (startPostion + (parentWidth - totalWidth) * (endPostion - startPostion) / singleWidth));
            singleWidth = textPaint.measureText(str);
            emojiText.setText(str);
            emojiText.width = singleWidth;
            paintEmojiList.totalWidth = totalWidth + singleWidth;
            return true;
        } else
            return false;
    }
}
