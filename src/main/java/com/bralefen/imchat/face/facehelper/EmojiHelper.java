/*
 * Turns bracketed tokens such as "[abc]" in chat text into inline bitmap spans, splits such text
 * into pieces that fit a width limit, and builds the emoji panel pages from raw resource files.
 * initEmotion must run first: it sets the pixel sizes (w1, w3, w7 and others) and fills the static
 * emojiMap, page lists and type maps through getEmojiFile, initDefauleEmoji and initOtherEmoji.
 * The rendering methods then look each token up in emojiMap and resolve its drawable by name. They
 * share scaled bitmaps through EmojiCache, keyed by the token plus a size flag: "w" for w3 or "x"
 * for w7. All state is static, so every instance sees the same tables.
 */
package com.bralefen.imchat.face.facehelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bralefen.env.AppEnvLite;
import com.bralefen.im.R;
import com.bralefen.imchat.face.faceview.VerticalImageSpan;
import com.bralefen.imchat.face.model.EmojiAttributeModel;
import com.bralefen.imchat.face.model.EmojiModel;
import com.bralefen.imchat.face.model.EmojiPageModel;
import com.bralefen.imchat.face.model.EmojiTypeListModel;
import com.bralefen.imchat.utils.ImChatUitl;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.LivingLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情Helpers
 */
public class EmojiHelper {
    /**
     * Created lazily by getInstance; every other field is static, so the instance carries no state
     * of its own.
     */
    public static EmojiHelper emojiHelperInstance = null;
    /**
     * Maps a full bracket token, brackets included, to its model. It is filled by initDefauleEmoji
     * and initOtherEmoji and read by every rendering method. A token missing here, or whose model
     * has an empty name, is left as plain text.
     */
    public static HashMap<String, EmojiModel> emojiMap = new HashMap<String, EmojiModel>();
    /**
     * First field of a header line in a raw emoji file: "type" starts a panel type with viewType
     * 0, and "giftype" starts one with viewType 1.
     */
    public static final String EMOJI_DEFAULT_TYPE = "type";
    public static final String EMOJI_DEFAULT_GITTYPE = "giftype";
    /**
     * Holds one entry per initDefauleEmoji call, in call order, with that file's pages for the
     * vertical layout; emojiListsHorizonta holds the same emojis paged by the horizontal size.
     */
    public static List<EmojiTypeListModel> emojiLists = new ArrayList<>();
    public static List<EmojiTypeListModel> emojiListsHorizonta = new ArrayList<>();
    /**
     * Keyed by the type number from a file's header line. Each value records the type's page count
     * and its first and last page positions among all types added so far, with the vertical and
     * horizontal layouts kept apart.
     */
    public static LinkedHashMap<Integer, EmojiAttributeModel> emojitonTypeMap = new LinkedHashMap<Integer, EmojiAttributeModel >();
    public static LinkedHashMap<Integer, EmojiAttributeModel > emojitonTypeMapHorizonta = new LinkedHashMap<Integer, EmojiAttributeModel >();
    /**
     * Distinct levels read from type-1 entries, in the order first seen in the file;
     * getMinEmojiLevel scans it in that order.
     */
    public static List<Integer> emojiLevelList = new ArrayList<>();
    /**
     * Set by initEmotion. Default and other emojis are scaled to w1 when loaded, w3 and w7 are the
     * inline sizes for the "w" and "x" flags, and w2, w6 and their heights come from the screen
     * width.
     */
    public static int w1 = 0;//默认表情的大小
    public static int w2 = 0;
    public static int w3 = 0;
    public static int w5 = 0;//大表情缩略图占位图的大小
    public static int w6 = 0;
    public static int w7 = 0;
    public static int w2_height = 0;
    public static int w6_height = 0;
    /**
     * When false, initEmotion skips loading the emoji files and only computes sizes.
     */
    public static boolean isEmoji = true;

    /**
     * Lazy creation happens under the class lock, so two threads calling first at the same time do
     * not each create an instance.
     */
    public static EmojiHelper getInstance() {
        synchronized (EmojiHelper.class) {
            if (emojiHelperInstance == null) {
                emojiHelperInstance = new EmojiHelper();
            }
        }
        return emojiHelperInstance;
    }

    /**
     * Returns true at the first bracket token that maps to a model with a non-empty name; "[x]"
     * alone gives false unless "[x]" is a key in emojiMap. It only checks and builds no span.
     */
    public static boolean hasEmoji(String mEdit) {
        // Matches "[", then one or more characters other than "]", then "]". In "a[b]c[]d" only
        // "[b]" matches, because empty brackets lack the required inner character.
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        Matcher m = pt.matcher(mEdit);
        while (m.find() && m.start() >= 0) {
            String image = m.group();
            EmojiModel model = emojiMap.get(image);
            if (model != null && !TextUtils.isEmpty(model.name))
                return true;
        }
        return false;
    }

    /**
     * The private overloads take the size flag directly. An empty string returns an empty span,
     * and any exception while building spans is printed and the partly spanned text is returned.
     */
    private SpannableString getEmijiString(String result,String flg) {
        if (TextUtils.isEmpty(result))
            return new SpannableString("");
        SpannableString sb = new SpannableString(result);
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealEmijiStr(AppEnvLite.getContext(), sb, pt, 0,flg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Same as the String form but accepts any CharSequence, so spans already on the input are
     * carried into the result; only null, not an empty sequence, takes the early return.
     */
    private SpannableString getEmijiString(CharSequence result, String flg) {
        if (result == null)
            return new SpannableString("");
        SpannableString sb = new SpannableString(result);
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealEmijiStr(AppEnvLite.getContext(), sb, pt, 0, flg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Public entry for the larger inline size: known tokens become w3-sized bitmaps (flag "w").
     */
    public SpannableString getEmijiString(String result) {
        if (TextUtils.isEmpty(result))
            return new SpannableString("");
        SpannableString sb = new SpannableString(result);
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealEmijiStr(AppEnvLite.getContext(), sb, pt, 0,"w");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Same as getEmijiString(String) but with the "x" flag, so tokens are drawn at w7 instead of
     * w3.
     */
    public SpannableString getEmijiStr(String result) {
        if (TextUtils.isEmpty(result))
            return new SpannableString("");
        SpannableString sb = new SpannableString(result);
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealEmijiStr(AppEnvLite.getContext(), sb, pt, 0,"x");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Handles CharSequence input at the "w" size by delegating to the private overload.
     */
    public SpannableString getEmijiCharSequence(CharSequence result) {
        return getEmijiString(result,"w");
    }

    /**
     * Handles CharSequence input at the "x" (w7) size.
     */
    public SpannableString getEmijiString( CharSequence result) {
        if (result == null)
            return new SpannableString("");
        SpannableString sb = new SpannableString(result);
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealEmijiStr(AppEnvLite.getContext(), sb, pt, 0,"x");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Works like getEmijiString(CharSequence) at the "x" size, but also returns how many tokens
     * became images and how many characters they covered. For "[ab]c[d]" with both tokens known,
     * emojiCount is {2, 7}. If span building throws, the counts stay at EmojiSpan's initial {0, 0}
     * while the partly spanned text is still returned.
     */
    public EmojiSpan getEmojiSpan(CharSequence result) {
        EmojiSpan emojiSpan = new EmojiSpan();
        if (result == null) {
            emojiSpan.spannableString = new SpannableString("");
            return emojiSpan;
        }

        SpannableString sb = new SpannableString(result);
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            int[] result_ = dealEmijiStr(AppEnvLite.getContext(), sb, pt, 0,"x");
            emojiSpan.emojiCount = result_;
        } catch (Exception e) {
            e.printStackTrace();
        }
        emojiSpan.spannableString = sb;

        return emojiSpan;
    }

    /**
     * Called when a piece of the given width would push totalWidth past maxWidth. It keeps only
     * the leading characters of content from preIndex up to emojiS that fit, stores their measured
     * width in paintText, records the new line total in paintEmojiList and returns true. Otherwise
     * it changes nothing and returns false.
     */
    private boolean checkTextMaxWidth(Paint paint, float width, float totalWidth, float maxWidth, int emojiS, int preIndex, String content, EmojiText paintText, PaintEmojiList paintEmojiList) {
        if (width + totalWidth > maxWidth) {
            // Estimates the cut point by assuming every character has the same width. With
            // maxWidth 200, totalWidth 150 and a 100-pixel run from index 10 to 30, this gives 50
            // * 20 / 100 + 10 = 20, so characters 10 to 19 are kept and then measured exactly.
            int endIndex = (int) (
                    (maxWidth - totalWidth) * (emojiS - preIndex) / width
                            + preIndex);
            String remainStr = content.substring(preIndex, endIndex);
            float remainWidth = paint.measureText(remainStr);
            paintText.setText(remainStr);
            paintText.width = remainWidth;
            paintEmojiList.totalWidth = totalWidth + remainWidth;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits content into EmojiText pieces that fit on one line of maxWidth pixels, for drawing by
     * hand with paint. Plain runs are measured with paint, and tokens known in emojiMap become
     * bitmaps sized w3 for "w" or w7 for "x", with the same flags and cache keys as dealEmijiStr.
     * At the first piece that does not fit, a text piece is cut short and kept while an image
     * piece is dropped, and the list so far is returned with its totalWidth.
     */
    public PaintEmojiList dealEmojiText(Paint paint, String content, float maxWidth, String emojText) {
        PaintEmojiList paintEmojiList = new PaintEmojiList();
        ArrayList<EmojiText> emojiTexts = new ArrayList<>();
        Matcher m;
        int preIndex = 0, emojiS = 0;
        float totalWidth = 0;
        Pattern pt = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        m = pt.matcher(content);
        Resources res = AppEnvLite.getContext().getResources();
        String packName = AppEnvLite.getContext().getPackageName();
        while (m.find() && m.start() >= emojiS) {
            String image = m.group();
            EmojiModel model = emojiMap.get(image);
            emojiS = m.start();
            // Text between the previous token and this one becomes its own piece first, so pieces
            // stay in reading order.
            if (preIndex < emojiS) {
                String replyContent = content.substring(preIndex, emojiS);
                float irreplaceableWidth = paint.measureText(replyContent);
                EmojiText paintText = new EmojiText(replyContent);

                if (checkTextMaxWidth(paint, irreplaceableWidth, totalWidth,
                        maxWidth, emojiS, preIndex, content, paintText, paintEmojiList)) {
                    emojiTexts.add(paintText);
                    paintEmojiList.paintList = emojiTexts;
                    return paintEmojiList;
                } else {
                    paintText.width = irreplaceableWidth;
                    totalWidth += irreplaceableWidth;
                    emojiTexts.add(paintText);
                }
            }
            // Moves preIndex past the token so the next gap, and the tail after the loop, start
            // right after it.
            preIndex = emojiS + image.length();
            String replyContent = content.substring(emojiS, preIndex);
            EmojiText paintText = new EmojiText(replyContent);
            // The token piece is added before its width is known; the branches below either fill
            // in width and image, or remove it again when the image would overflow.
            emojiTexts.add(paintText);

            // Tokens without a model or name are shown literally, so they are measured and cut
            // like ordinary text.
            if (model == null || TextUtils.isEmpty(model.name)) {
                float irreplaceableWidth = paint.measureText(replyContent);
                if (checkTextMaxWidth(paint, irreplaceableWidth, totalWidth,
                        maxWidth, preIndex, emojiS, content, paintText, paintEmojiList)) {
                    paintEmojiList.paintList = emojiTexts;
                    return paintEmojiList;
                } else {
                    paintText.width = irreplaceableWidth;
                    totalWidth += irreplaceableWidth;
                }
            } else {
                int id = res.getIdentifier(model.name, "drawable", packName);
                if (id != 0) {

                    // Cache keys join the token and the size flag, so "[a]w" and "[a]x" hold two
                    // differently scaled copies; dealEmijiStr and addFace write the same keys.
                    Bitmap bitmap = EmojiCache.getBitmapForCache(image + emojText);

                    if (bitmap != null) {
                        // A flag other than "w" or "x" leaves the width at 0, so the image takes
                        // no room in the total.
                        if ("w".equals(emojText)) {
                            paintText.width = w3;
                        } else if ("x".equals(emojText)) {
                            paintText.width = w7;
                        }

                        // Images are never cut: one that would overflow is removed, and the line
                        // ends at the previous total.
                        if (totalWidth + paintText.width > maxWidth) {
                            emojiTexts.remove(paintText);
                            paintEmojiList.paintList = emojiTexts;
                            paintEmojiList.totalWidth = totalWidth;
                            return paintEmojiList;
                        }
                        totalWidth += paintText.width;
                        paintText.image = bitmap;
                    } else {
                        // On a cache miss the bitmap is decoded, scaled to the flag's size and
                        // checked for fit, and only then cached, so an image that overflows is not
                        // stored.
                        bitmap = BitmapFactory.decodeResource(res, id);

                        if (bitmap != null) {
                            if ("w".equals(emojText)) {
                                bitmap = Bitmap.createScaledBitmap(
                                        bitmap, w3,
                                        w3, true);
                            } else if ("x".equals(emojText)) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, w7, w7, true);
                            }
                            if ("w".equals(emojText)) {
                                paintText.width = w3;
                            } else if ("x".equals(emojText)) {
                                paintText.width = w7;
                            }
                            if (totalWidth + paintText.width > maxWidth) {
                                emojiTexts.remove(paintText);
                                paintEmojiList.paintList = emojiTexts;
                                paintEmojiList.totalWidth = totalWidth;
                                return paintEmojiList;
                            }
                            paintText.image = bitmap;
                            EmojiCache.addBitmapToMemoryCache(image + emojText, bitmap);
                            totalWidth += paintText.width;
                        } else {
                            // 图片解析失败时按普通文字处理
                            float irreplaceableWidth = paint.measureText(replyContent);
                            // A token whose drawable cannot be decoded falls back to its literal
                            // text, measured and cut like any text run.
                            if (checkTextMaxWidth(paint, irreplaceableWidth, totalWidth,
                                    maxWidth, preIndex, emojiS, content, paintText, paintEmojiList)) {
                                paintEmojiList.paintList = emojiTexts;
                                return paintEmojiList;
                            }
                            paintText.width = irreplaceableWidth;
                            totalWidth += irreplaceableWidth;
                        }
                    }
                }
            }
        }
        // preIndex is still 0 only when no bracket token was found, since a token at index 0 moves
        // it to the token's length. In that case the whole content, even an empty string, becomes
        // one text run.
        if (preIndex == 0) {
            EmojiText paintText = new EmojiText(content);
            float irreplaceableWidth = paint.measureText(content);
            // After a cut, the total comes from checkTextMaxWidth. Either way the piece is added,
            // unlike inside the loop, where a cut returns at once.
            if (checkTextMaxWidth(paint, irreplaceableWidth, totalWidth,
                    maxWidth, content.length(), preIndex, content, paintText, paintEmojiList)) {
                totalWidth = paintEmojiList.totalWidth;
            } else {
                paintText.width = irreplaceableWidth;
                totalWidth += irreplaceableWidth;
            }
            emojiTexts.add(paintText);
        } else if (preIndex < content.length()) {
            String replyContent = content.substring(preIndex);
            float irreplaceableWidth = paint.measureText(replyContent);
            EmojiText paintText = new EmojiText(replyContent);
            if (checkTextMaxWidth(paint, irreplaceableWidth, totalWidth,
                    maxWidth, content.length(), preIndex, content, paintText, paintEmojiList)) {
                totalWidth = paintEmojiList.totalWidth;
            } else {
                paintText.width = irreplaceableWidth;
                totalWidth += irreplaceableWidth;
            }
            emojiTexts.add(paintText);
        }
        paintEmojiList.paintList = emojiTexts;
        paintEmojiList.totalWidth = totalWidth;
        return paintEmojiList;
    }

    /**
     * 获取 文本中表情 对应的 SpannableString
     */
    private int[] dealEmijiStr(Context context, SpannableString sb,
                               Pattern pt, int strIndex, String emojText) throws Exception {
        // Sets a VerticalImageSpan over each bracket token that has a model, a drawable found by
        // name and a decodable bitmap, and returns {spans set, characters covered}. Tokens lacking
        // a model, name or drawable are skipped and stay as text.
        Matcher m;
        m = pt.matcher(sb);
        int emijoCount = 0;
        int emojiCharlength = 0;
        while (m.find() && m.start() >= strIndex) {
            String image = m.group();
            EmojiModel model = emojiMap.get(image);
            if (model == null || TextUtils.isEmpty(model.name)) {
                continue;
            }
            int id = 0;
            id = context.getResources()
                    .getIdentifier(model.name, "drawable",
                            context.getPackageName());

            Bitmap bitmap = null;
            if (id == 0) {
                continue;
            }
            int preIndex;
            // A cached bitmap is reused as is, because the key includes the size flag and the
            // bitmap is therefore already scaled.
            bitmap = EmojiCache.getBitmapForCache(image + emojText);

            if (bitmap != null) {
                VerticalImageSpan ivs = new VerticalImageSpan(
                        AppEnvLite.getContext(), bitmap);
                preIndex = m.start();
                int idex = preIndex + image.length();
                sb.setSpan(ivs, m.start(), idex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (idex < sb.length())
                    strIndex = idex;

                emijoCount = emijoCount + 1;
                emojiCharlength = emojiCharlength + image.length();
                continue;
            }
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);

            // A decode failure ends the scan: the counts so far are returned and later tokens stay
            // as text.
            if (bitmap == null) {
                return new int[]{emijoCount, emojiCharlength};
            }
            // Flag "w" scales to w3 and "x" to w7. Any other flag keeps the decoded size, and that
            // bitmap is still cached under the token plus that flag.
            if ("w".equals(emojText)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, w3,
                        w3, true);
            } else if ("x".equals(emojText)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, w7,
                        w7, true);
            }
            EmojiCache.addBitmapToMemoryCache(image + emojText, bitmap);
            VerticalImageSpan ivs = new VerticalImageSpan(
                    AppEnvLite.getContext(), bitmap);
            preIndex = m.start();
            int idex = preIndex + image.length();
            sb.setSpan(ivs, m.start(), idex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (idex < sb.length()) {
                strIndex = idex;
            }

            emijoCount = emijoCount + 1;
            emojiCharlength = emojiCharlength + image.length();
        }
        return new int[]{emijoCount, emojiCharlength};
    }

    /**
     * Returns a span over all of text showing the image of resource id at size w3. The bitmap is
     * cached under text + "w", the key dealEmijiStr and dealEmojiText use for "w" tokens, so a
     * later render of the same token reuses it. Empty text returns null, not an empty span.
     */
    public SpannableString addFace(String text, int id) {
        if (TextUtils.isEmpty(text))
            return null;
        Bitmap bitmap = EmojiCache.getBitmapForCache(text + "w");
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppEnvLite.getContext()
                    .getResources(), id);
            bitmap = Bitmap.createScaledBitmap(bitmap, w3,
                    w3, true);
            EmojiCache.addBitmapToMemoryCache(text + "w", bitmap);
        }
        VerticalImageSpan ivs = new VerticalImageSpan(AppEnvLite.getContext(),
                bitmap);
        SpannableString sb = new SpannableString(text);

        sb.setSpan(ivs, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }


    /**
     * 初始化默认表情以及相关属性
     */
    public void initDefauleEmoji(final List<String> emojiDefaultList, int verticalSize , int horizontalSize) {
        // Reads one emoji file line by line, splitting each on "=". A "type" or "giftype" header
        // sets the current type number, viewType and tab icon id. Other lines are entries,
        // "key=file" for type 0 or "key=gif,image,level" for type 1; entries under any other type
        // are skipped. Kept entries go into emojiMap and a local list, which is then cut into
        // vertical pages of verticalSize and horizontal pages of horizontalSize. A null list
        // returns at once. An exception stops the rest of the file and adds no pages for it,
        // though emojiMap entries already put stay.
        if (emojiDefaultList == null){
            return;
        }
        Context context = AppEnvLite.getContext();
        List<EmojiModel> dataList = new ArrayList<EmojiModel>();
        EmojiAttributeModel verticalAttributeModel  = new EmojiAttributeModel();
        EmojiAttributeModel horizontalAttributeModel  = new EmojiAttributeModel();
        try {
            // emoType and viewType carry from the last header line to every following entry and to
            // the pages, so each file is read as a single type.
            int emoType = 0;
            int viewType = 0;
            for (int i = 0; i < emojiDefaultList.size(); i++) {
                String Emojidefault = emojiDefaultList.get(i);
                if (!TextUtils.isEmpty(Emojidefault)) {
                    String[] contentStr = Emojidefault.split("=");
                    if (EMOJI_DEFAULT_TYPE.equals(contentStr[0])) {
                        //初始化表情类型
                        emoType = Integer.parseInt(contentStr[1]);
                        // File names lose their extension to become drawable names: "abc.png"
                        // looks up the drawable "abc".
                        String emoName = contentStr[2].substring(0, contentStr[2].lastIndexOf("."));
                        int id = context.getResources().getIdentifier(emoName, "drawable", context.getPackageName());
                        verticalAttributeModel.resourceID = id ;
                        horizontalAttributeModel.resourceID = id ;
                        viewType = 0;
                    }else if (EMOJI_DEFAULT_GITTYPE.equals(contentStr[0])) {
                        emoType = Integer.parseInt(contentStr[1]);
                        String emoName = contentStr[2].substring(0, contentStr[2].lastIndexOf("."));
                        int id = context.getResources().getIdentifier(emoName, "drawable", context.getPackageName());
                        verticalAttributeModel.resourceID = id ;
                        horizontalAttributeModel.resourceID = id ;
                        viewType = 1;
                    }else if (emoType == 0) {
                        String emoName = contentStr[1].substring(0, contentStr[1].lastIndexOf("."));
                        int id = context.getResources().getIdentifier(emoName, "drawable", context.getPackageName());
                        // The bitmap is decoded and cached under the bare key before the id check.
                        // A null decode skips the entry, leaving it out of emojiMap.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                        if (bitmap == null) {
                            continue;
                        }
                        // Type-0 images are scaled to w1, so initEmotion must set w1 before this
                        // runs.
                        bitmap = Bitmap.createScaledBitmap(bitmap, w1, w1, true);
                        EmojiCache.addBitmapToMemoryCache(contentStr[0], bitmap);
                        if (id != 0) {
                            EmojiModel model = new EmojiModel();
                            model.resourceID = id;
                            model.mapCharacterKey = contentStr[0];
                            model.name = emoName;
                            model.emojiType = emoType;
                            model.viewType = viewType;
                            model.pageSize = verticalSize;
                            model.emojiLevel = 0;
                            emojiMap.put(contentStr[0], model);
                            dataList.add(model);
                        }
                    }else if (emoType == 1) {
                        // A type-1 value has three comma-separated parts: a gif file name, an
                        // image file name and a level. The image is cached unscaled.
                        String nameValue[] = contentStr[1].split(",");
                        String gifName = nameValue[0].substring(0, nameValue[0].lastIndexOf("."));
                        String emoName = nameValue[1].substring(0, nameValue[1].lastIndexOf("."));
                        String emojilevel = nameValue[2];
                        int level = -1;
                        // A level that does not parse stays -1 and is still recorded in
                        // emojiLevelList.
                        try {
                            level = Integer.parseInt(emojilevel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!emojiLevelList.contains(level)) {
                            emojiLevelList.add(level);
                        }

                        int id = context.getResources().getIdentifier(emoName, "drawable", context.getPackageName());
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                        if (bitmap == null) {
                            continue;
                        }
                        int gifId = context.getResources().getIdentifier(gifName, "drawable", context.getPackageName());
                        EmojiCache.addBitmapToMemoryCache(contentStr[0], bitmap);
                        if (id != 0) {
                            EmojiModel model = new EmojiModel();
                            model.gifresourceID = gifId;
                            model.gifName = gifName;
                            model.resourceID = id;
                            model.name = emoName;
                            model.emojiLevel = level;
                            model.mapCharacterKey = contentStr[0];
                            model.emojiType = emoType;
                            model.viewType = viewType;
                            model.pageSize = verticalSize;
                            emojiMap.put(contentStr[0], model);
                            dataList.add(model);
                        }
                    }

                }
            }


            // Ceiling division: 45 entries with verticalSize 20 give 2 full pages plus 1 partial
            // page, so 3 pages.
            int pageVerticalCount = dataList.size() / verticalSize
                    + (dataList.size() % verticalSize > 0 ? 1 : 0); //垂直方向总页数
            EmojiTypeListModel typeList = new EmojiTypeListModel();
            for (int pageIndex = 0; pageIndex < pageVerticalCount; pageIndex++) {
                EmojiPageModel page = new EmojiPageModel();
                page.emoType = emoType;
                page.viewType  = viewType;
                // getData appends a delete button model when viewType is 0, so such a page holds
                // up to verticalSize + 1 items.
                page.emojiList = getData(pageIndex, dataList, verticalSize, emoType, viewType);
                if (page.emojiList != null && page.emojiList.size() > 0) {
                    int maxposition = page.emojiList.size();
                    // The page's level range is read from its first and last items, so it follows
                    // the file order of the entries.
                    page.maxEemojiLevel = page.emojiList.get(maxposition - 1).emojiLevel;
                    page.minEemojiLevel = page.emojiList.get(0).emojiLevel;
                }
                typeList.singleSize = verticalSize;
                typeList.singleType = emoType;
                typeList.emoType = emoType;
                typeList.viewType = viewType;
                typeList.singleEmojiLists.add(page);
            }

            // Adds to minIndex the page counts of every type list already in emojiLists, so a
            // type's pages follow those of earlier types. With a 3-page type already added, a new
            // 2-page type's range starts 3 past minIndex's starting value and ends 1 after that.
            for (int i = 0; i < emojiLists.size(); i++) {
                if (emojiLists.get(i) != null && emojiLists.get(i).singleEmojiLists != null) {
                    int size = emojiLists.get(i).singleEmojiLists.size();
                    verticalAttributeModel.minIndex = verticalAttributeModel.minIndex + size;
                }
            }



            verticalAttributeModel.emoType = emoType;
            verticalAttributeModel.viewType = viewType;
            verticalAttributeModel.size = pageVerticalCount;
            verticalAttributeModel.maxIndex = verticalAttributeModel.minIndex + pageVerticalCount - 1;
            emojitonTypeMap.put(emoType, verticalAttributeModel);
            // The type list is added only after minIndex is computed, so a type never counts its
            // own pages in its offset.
            emojiLists.add(typeList);

            // Applies the same paging and offset steps to the horizontal layout, with
            // horizontalSize per page; 45 entries at 23 per page give 2 pages.
            int pageHorizonCount = dataList.size() / horizontalSize
                    + (dataList.size() % horizontalSize > 0 ? 1 : 0); //水平页数数量
            EmojiTypeListModel typeListHorizon = new EmojiTypeListModel();
            for (int pageIndex = 0; pageIndex < pageHorizonCount; pageIndex++) {
                EmojiPageModel page = new EmojiPageModel();
                page.emoType = emoType;
                page.viewType  = viewType;
                page.emojiList = getData(pageIndex, dataList, horizontalSize, emoType, viewType);
                if (page.emojiList != null && page.emojiList.size() > 0) {
                    int maxposition = page.emojiList.size();
                    page.maxEemojiLevel = page.emojiList.get(maxposition - 1).emojiLevel;
                    page.minEemojiLevel = page.emojiList.get(0).emojiLevel;
                }
                typeListHorizon.singleSize = horizontalSize;
                typeListHorizon.singleType = emoType;
                typeListHorizon.emoType = emoType;
                typeListHorizon.viewType = viewType;
                typeListHorizon.singleEmojiLists.add(page);
            }

            for (int i = 0; i < emojiListsHorizonta.size(); i++) {
                if (emojiListsHorizonta.get(i) != null && emojiListsHorizonta.get(i).singleEmojiLists != null) {
                    int size = emojiListsHorizonta.get(i).singleEmojiLists.size();
                    horizontalAttributeModel.minIndex = horizontalAttributeModel.minIndex + size;
                }
            }

            horizontalAttributeModel.emoType = emoType;
            horizontalAttributeModel.viewType = viewType;
            horizontalAttributeModel.size = pageHorizonCount;
            horizontalAttributeModel.maxIndex = horizontalAttributeModel.minIndex + pageHorizonCount - 1;
            emojitonTypeMapHorizonta.put(emoType, horizontalAttributeModel);
            emojiListsHorizonta.add(typeListHorizon);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the entries from mPage * verticalSize up to the next page start, clipped to the list
     * end, plus a delete button model when viewType is 0. For page 2 of 45 entries at 20 per page,
     * that is entries 40 to 44 plus the button.
     */
    private List<EmojiModel> getData(int mPage, List<EmojiModel> dataList, int verticalSize, int emojiType, int viewType) {
        List<EmojiModel> list = new ArrayList<EmojiModel>();
        int startI = mPage * verticalSize;
        int endI = startI + verticalSize;
        endI = endI > dataList.size() ? dataList.size() : endI;
        list.addAll(dataList.subList(startI, endI));
        if (viewType == 0){
            // 加上删除按纽之后显示页界面
            EmojiModel mModel = new EmojiModel();
            mModel.resourceID = R.drawable.delete_button;
            mModel.emojiType = emojiType;
            mModel.viewType = viewType;
            mModel.pageSize = verticalSize;
            list.add(mModel);
        }

        return list;
    }

    /**
     * Computes pixel sizes from the display, then loads the emoji files only when emojiLists is
     * empty and isEmoji is true, so repeated calls just recompute sizes. The default file is
     * loaded before the big-gif file, so the big emoji pages get positions after the default ones.
     * The other file only feeds emojiMap.
     */
    public synchronized void initEmotion() {
        LivingLog.e("liming", "加载表情到缓存---start");
        w1 = ImChatUitl.dp2px(25f);
        w3 = ImChatUitl.dp2px(18f);
        w7 = ImChatUitl.dp2px(15f);
        w5 = ImChatUitl.dp2px(35f);
        DisplayMetrics dm = new DisplayMetrics();
        dm = AppEnvLite.getContext().getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Fits four cells into the screen width less 130 dp. With widthPixels 1080 and dp2px(130)
        // returning 390, w2 = 690 / 4 = 172 and w2_height = 115; w6 is w2 plus dp2px(10), and
        // w6_height is 80% of w6.
        w2 = ((int) (dm.widthPixels - ImChatUitl.dp2px(130)))/4;
        w2_height = (int) (w2 * 0.67);
        w6 = (int)(ImChatUitl.dp2px(10) + w2);
        w6_height = (int)(w6*0.8);

        if ((emojiLists == null || emojiLists.size() == 0) && isEmoji) {
            //默认表情
            initDefauleEmoji( getEmojiFile(R.raw.emojidefault_bralefen), 20,23);//初始化默认表情
            //大表情
            initDefauleEmoji( getEmojiFile(R.raw.biggif_bralefen), 8,5);//初始化大表情
            //其它表情
            initOtherEmoji(getEmojiFile(R.raw.otheremoji));

        }

        LivingLog.e("liming", "加载表情到缓存---end");
    }

    /**
     * Reads a raw resource as UTF-8 lines, keeping empty lines. It returns null if reading fails,
     * which the init methods treat as nothing to load.
     */
    public List<String> getEmojiFile(int rawId) {

        try (InputStream in = AppEnvLite.getContext().getResources().openRawResource(rawId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            List<String> list = new ArrayList<>();
            String line = null;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化其它不需要在面板展示的表情
     */
    public void initOtherEmoji(final List<String> emojiOtherList) {
        // Registers extra tokens only in emojiMap, scaled to w1 and cached under the bare key, so
        // they render in text but get no panel pages. Each line is "key=file", and an exception
        // stops the rest of the list.
        Context context = AppEnvLite.getContext();
        if (emojiOtherList == null){
            return;
        }

        try {
            for (int i = 0; i < emojiOtherList.size(); i++) {
                String Emojidefault = emojiOtherList.get(i);
                if (!TextUtils.isEmpty(Emojidefault)) {
                    String[] contentStr = Emojidefault.split("=");
                    String emoName = contentStr[1].substring(0, contentStr[1].lastIndexOf("."));
                    int id = context.getResources().getIdentifier(emoName, "drawable", context.getPackageName());
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                    if (bitmap == null) {
                        continue;
                    }
                    bitmap = Bitmap.createScaledBitmap(bitmap, w1, w1, true);
                    EmojiCache.addBitmapToMemoryCache(contentStr[0], bitmap);
                    if (id != 0) {
                        EmojiModel model = new EmojiModel();
                        model.resourceID = id;
                        model.mapCharacterKey = contentStr[0];
                        model.name = emoName;
                        model.emojiType = 0;
                        model.viewType = 0;
                        model.pageSize = 1;
                        model.emojiLevel = 0;
                        emojiMap.put(contentStr[0], model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first level in emojiLevelList, in file order, that is above the user's level, or
     * the user's own level when there is none. With [0, 10, 20] and user level 12, it returns 20.
     */
    public int getMinEmojiLevel() {
        if (emojiLevelList == null) {
            return UserUtilsLite.getUserLevel();
        } else {
            for (int i = 0; i < emojiLevelList.size(); i++) {
                if (UserUtilsLite.getUserLevel() < emojiLevelList.get(i)) {
                    return emojiLevelList.get(i);
                }
            }
            return UserUtilsLite.getUserLevel();
        }
    }
}
