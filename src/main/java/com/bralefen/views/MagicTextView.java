/*
 * Draws a TextView's text in extra passes over the normal rendering: outer shadows, a bitmap
 * foreground clipped to the glyphs, an optional vertical gradient fill with an outline stroke, and
 * inner shadows. Settings come from XML attributes in init or from the public setters, and onDraw
 * reads them on every draw. During onDraw the view is frozen: compound padding is pinned, and
 * invalidate, postInvalidate and requestLayout calls are dropped, so the setter calls made between
 * passes neither move the text nor schedule another draw. Off-screen passes share one temporary
 * bitmap per view size, cached in canvasStore.
 */
package com.bralefen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import com.bralefen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MagicTextView extends TextView {

    private ArrayList<Shadow> outerShadows;
    private ArrayList<Shadow> innerShadows;
    private Drawable foregroundDrawable;
    private Canvas tempCanvas;
    private Bitmap tempBitmap;
    private WeakHashMap<String, Pair<Canvas, Bitmap>> canvasStore;
    private boolean frozen = false;
    /**
     * Holds left, right, top, bottom compound paddings captured by freeze.
     */
    private int[] lockedCompoundPadding;
    private LinearGradient mLinearGradient;
    private Rect mTextBound = new Rect();
    private int[] mColors = new int[0];

    private float strokeWidth;
    private Paint.Join strokeJoin;
    private float strokeMiter;
    /**
     * Null means no stroke pass; a value enables both the gradient fill and the outline pass.
     */
    private Integer strokeColor;

    private Paint mPaint;

    public MagicTextView(Context context) {
        super(context);
        init(null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Points tempCanvas and tempBitmap at an ARGB bitmap matching the current view size, reusing
     * the cached pair for that size; a 300 by 80 view uses the key "300x80". The view needs a
     * non-zero width and height here, since Bitmap.createBitmap rejects zero dimensions.
     */
    private void generateTempCanvas() {
        String key = String.format("%dx%d", getWidth(), getHeight());
        Pair<Canvas, Bitmap> pair = canvasStore.get(key);
        if (pair != null) {
            tempCanvas = pair.first;
            tempBitmap = pair.second;
        } else {
            tempCanvas = new Canvas();
            tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            tempCanvas.setBitmap(tempBitmap);
            canvasStore.put(key, new Pair<>(tempCanvas, tempBitmap));
        }
    }


    public void addInnerShadow(float radius, float dx, float dy, int color) {
        // A zero radius is raised to a tiny positive value because the radius later feeds
        // BlurMaskFilter, which needs a positive radius.
        if (radius == 0) radius = 0.0001f;
        innerShadows.add(new Shadow(radius, dx, dy, color));
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        // Same guard for outer shadows: setShadowLayer treats a zero radius as removing the shadow
        // layer, so the shadow would not appear at all.
        if (radius == 0) radius = 0.0001f;
        outerShadows.add(new Shadow(radius, dx, dy, color));
    }

    public void clearInnerShadows() {
        innerShadows.clear();
    }

    public void clearOuterShadows() {
        outerShadows.clear();
    }

    public void freeze() {
        // While frozen, the getCompoundPadding overrides return these values, so text stays where
        // it was even after onDraw removes the compound drawables.
        this.lockedCompoundPadding = new int[]{
                getCompoundPaddingLeft(),
                getCompoundPaddingRight(),
                getCompoundPaddingTop(),
                getCompoundPaddingBottom()
        };
        this.frozen = true;
    }

    @Override
    public int getCompoundPaddingBottom() {
        return !frozen ? super.getCompoundPaddingBottom() : this.lockedCompoundPadding[3];
    }

    @Override
    public int getCompoundPaddingLeft() {
        return !frozen ? super.getCompoundPaddingLeft() : this.lockedCompoundPadding[0];
    }

    @Override
    public int getCompoundPaddingRight() {
        return !frozen ? super.getCompoundPaddingRight() : this.lockedCompoundPadding[1];
    }

    @Override
    public int getCompoundPaddingTop() {
        return !frozen ? super.getCompoundPaddingTop() : this.lockedCompoundPadding[2];
    }

    @Override
    public Drawable getForeground() {
        // Without a foreground drawable this reports a solid drawable in the current text color
        // instead of null.
        return foregroundDrawable == null ? new ColorDrawable(getCurrentTextColor()) : foregroundDrawable;
    }

    /**
     * Called from every constructor; it resets both shadow lists, so calling it again drops
     * shadows added earlier, while an existing canvas cache is kept.
     */
    public void init(AttributeSet attrs) {
        outerShadows = new ArrayList<>();
        innerShadows = new ArrayList<>();
        if (canvasStore == null) canvasStore = new WeakHashMap<>();
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MagicTextView);
            String fontName = t.getString(R.styleable.MagicTextView_typeface);
            // The attribute is a file name under the assets fonts folder, so a value of Title
            // loads fonts/Title.ttf.
            if (fontName != null)
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.ttf", fontName)));
            int foregroundId = R.styleable.MagicTextView_foreground;
            if (t.hasValue(foregroundId)) {
                // If the attribute resolves to a drawable it becomes the foreground; otherwise it
                // is read as a color and applied as the text color.
                Drawable foreground = t.getDrawable(foregroundId);
                if (foreground != null) this.setForegroundDrawable(foreground);
                else this.setTextColor(t.getColor(foregroundId, 0xFF000000));
            }
            int backgroundId = R.styleable.MagicTextView_backgroundMagic;
            if (t.hasValue(backgroundId)) {
                Drawable background = t.getDrawable(backgroundId);
                if (background != null) this.setBackgroundDrawable(background);
                else this.setBackgroundColor(t.getColor(backgroundId, 0xFF000000));
            }
            int innerShadowColorId = R.styleable.MagicTextView_innerShadowColor;
            if (t.hasValue(innerShadowColorId)) {
                // Radius is read as a pixel size and offsets as pixel offsets, each defaulting to
                // 0; a zero radius is then raised inside addInnerShadow.
                addInnerShadow(
                        t.getDimensionPixelSize(R.styleable.MagicTextView_innerShadowRadius, 0),
                        t.getDimensionPixelOffset(R.styleable.MagicTextView_innerShadowDx, 0),
                        t.getDimensionPixelOffset(R.styleable.MagicTextView_innerShadowDy, 0),
                        t.getColor(innerShadowColorId, 0xFF000000));
            }
            int outerShadowColorId = R.styleable.MagicTextView_outerShadowColor;
            if (t.hasValue(outerShadowColorId)) {
                addOuterShadow(
                        t.getDimensionPixelSize(R.styleable.MagicTextView_outerShadowRadius, 0),
                        t.getDimensionPixelOffset(R.styleable.MagicTextView_outerShadowDx, 0),
                        t.getDimensionPixelOffset(R.styleable.MagicTextView_outerShadowDy, 0),
                        t.getColor(outerShadowColorId, 0xFF000000));
            }
            int strokeColorId = R.styleable.MagicTextView_strokeColorMagic;
            if (t.hasValue(strokeColorId)) {
                // Width defaults to 1 pixel and the miter limit to 10 when their attributes are
                // absent.
                float strokeWidth = t.getDimensionPixelSize(R.styleable.MagicTextView_strokeWidthMagic, 1);
                int color = t.getColor(strokeColorId, 0xFF000000);
                float strokeMiter = t.getDimensionPixelSize(R.styleable.MagicTextView_strokeMiter, 10);
                Paint.Join strokeJoin = null;
                // The join attribute maps 0 to MITER, 1 to BEVEL and 2 to ROUND; any other value
                // leaves the join null.
                switch (t.getInt(R.styleable.MagicTextView_strokeJoinStyle, 0)) {
                    case (0):
                        strokeJoin = Paint.Join.MITER;
                        break;
                    case (1):
                        strokeJoin = Paint.Join.BEVEL;
                        break;
                    case (2):
                        strokeJoin = Paint.Join.ROUND;
                        break;
                }
                setStroke(strokeWidth, color, strokeJoin, strokeMiter);
            }
            t.recycle();
        }
        // Inner shadows and the foreground rely on a blur mask filter and Porter-Duff compositing
        // in onDraw, so a software layer is used for them; this sees only what init itself set up.
        if (innerShadows.size() > 0 || foregroundDrawable != null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void invalidate() {
        // The same frozen guard is repeated on every invalidate, postInvalidate and requestLayout
        // overload.
        if (!this.frozen) super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first pass draws the ordinary text, compound drawables and built-in shadow; the
        // passes below draw on top of it.
        super.onDraw(canvas);


        // Freezing before any setter call keeps the changes below from requesting layout or a
        // redraw and pins the text position.
        freeze();

        Drawable background = getBackground();
        Drawable[] drawables = getCompoundDrawables();
        int restoreColor = getCurrentTextColor();

        // 绘制外阴影
        setCompoundDrawables(null, null, null, null);
        // Compound drawables were just removed so each extra pass redraws only text; each outer
        // shadow is one full text pass with that shadow layer beneath it.
        for (Shadow shadow : outerShadows) {
            setShadowLayer(shadow.r, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }
        // Clears the shadow layer so later passes are drawn without it.
        setShadowLayer(0f, 0f, 0f, 0);

        setTextColor(restoreColor);

        // 绘制前景图
        if (this.foregroundDrawable != null && this.foregroundDrawable instanceof BitmapDrawable) {
            generateTempCanvas();
            super.onDraw(tempCanvas);
            Paint paint = ((BitmapDrawable) this.foregroundDrawable).getPaint();
            // SRC_ATOP keeps the foreground only where text pixels already exist in the temporary
            // bitmap, so the image shows through the letters only.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            this.foregroundDrawable.setBounds(canvas.getClipBounds());
            this.foregroundDrawable.draw(tempCanvas);

            canvas.drawBitmap(tempBitmap, 0, 0, null);

            // Clears the shared bitmap so the next pass that uses it starts empty.
            tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        // 绘制字体底色
        if (this.strokeColor != null) {
            TextPaint paint = getPaint();

            // With two or more colors the fill is a vertical gradient from the top to the measured
            // height; a single color is ignored and the normal text color is used.
            if (mColors.length > 1) {
                mLinearGradient = new LinearGradient(0, 0, 0, this.getMeasuredHeight(), mColors, null, Shader.TileMode.REPEAT);
                paint.setShader(mLinearGradient);
            }

            super.onDraw(canvas);

            // The shader is removed before the outline pass so the stroke uses only the stroke
            // color.
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);

            super.onDraw(canvas);

            paint.setStyle(Paint.Style.FILL);
            setTextColor(restoreColor);
        }

        //draw inner shadow
        if (innerShadows.size() > 0) {
            generateTempCanvas();

            TextPaint paint = getPaint();

            for (Shadow shadow : innerShadows) {

                setTextColor(shadow.color);

                super.onDraw(tempCanvas);

                // DST_OUT uses only the source alpha, so opaque black erases at full strength.
                setTextColor(0xFF000000);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setMaskFilter(new BlurMaskFilter(shadow.r, BlurMaskFilter.Blur.NORMAL));

                tempCanvas.save();
                tempCanvas.translate(shadow.dx, shadow.dy);
                super.onDraw(tempCanvas);
                tempCanvas.restore();

                canvas.drawBitmap(tempBitmap, 0, 0, null);
                tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // Resets the transfer mode and blur so the shared paint is clean for the next
                // shadow and later draws.
                paint.setXfermode(null);
                paint.setMaskFilter(null);

                setTextColor(restoreColor);
                setShadowLayer(0f, 0f, 0f, 0);
            }
        }

        if (drawables != null) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }

        setBackgroundDrawable(background);
        setTextColor(restoreColor);

        unfreeze();
    }

    /**
     * Parses each string with Color.parseColor, which throws on an unrecognized value; two entries
     * give a top-to-bottom blend between them, used only when a stroke color is set.
     */
    public void setColor(List<String> colors) {
        mColors = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            mColors[i] = Color.parseColor(colors.get(i));
        }
    }

    @Override
    public void postInvalidate() {
        if (!this.frozen) super.postInvalidate();
    }

    @Override
    public void requestLayout() {
        if (!this.frozen) super.requestLayout();
    }

    public void setForegroundDrawable(Drawable d) {
        this.foregroundDrawable = d;
    }

    public void setStroke(float width, int color) {
        // Defaults to a miter join with a miter limit of 10.
        setStroke(width, color, Paint.Join.MITER, 10);
    }

    public void setStroke(float width, int color, Paint.Join join, float miter) {
        strokeWidth = width;
        strokeColor = color;
        strokeJoin = join;
        strokeMiter = miter;
    }

    public void unfreeze() {
        this.frozen = false;
    }

    @Override
    public void invalidate(Rect rect) {
        if (!this.frozen) super.invalidate(rect);
    }

    @Override
    public void postInvalidate(int left, int top, int right, int bottom) {
        if (!this.frozen) super.postInvalidate(left, top, right, bottom);
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        if (!this.frozen) super.invalidate(l, t, r, b);
    }

    /**
     * One shadow: blur radius r, pixel offset dx and dy, and color.
     */
    public static class Shadow {
        public float r;
        public float dx;
        public float dy;
        public int color;

        public Shadow(float r, float dx, float dy, int color) {
            this.r = r;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
