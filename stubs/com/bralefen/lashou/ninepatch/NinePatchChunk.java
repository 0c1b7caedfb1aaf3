package com.bralefen.lashou.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the nine-patch library the app bundles (not published): turns a raw, uncompiled
 * "*.9.png" bitmap into a NinePatchDrawable by reading its one-pixel black guide border (top and
 * left: stretch areas, bottom and right: padding). A bitmap without guides becomes a plain
 * BitmapDrawable.
 */
public class NinePatchChunk {

    public static Drawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w < 3 || h < 3) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        List<int[]> xDivs = guides(bitmap, true, 0, w);
        List<int[]> yDivs = guides(bitmap, false, 0, h);
        if (xDivs.isEmpty() || yDivs.isEmpty()) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        List<int[]> xPad = guides(bitmap, true, h - 1, w);
        List<int[]> yPad = guides(bitmap, false, w - 1, h);
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
        Rect padding = new Rect(
                xPad.isEmpty() ? 0 : xPad.get(0)[0], yPad.isEmpty() ? 0 : yPad.get(0)[0],
                xPad.isEmpty() ? 0 : (w - 2) - xPad.get(0)[1], yPad.isEmpty() ? 0 : (h - 2) - yPad.get(0)[1]);
        byte[] chunk = chunk(xDivs, yDivs, padding);
        return new NinePatchDrawable(context.getResources(), content, chunk, padding, srcName);
    }

    /**
     * Runs of black guide pixels along the top row / bottom row (horizontal) or the left / right
     * column, as [start, end) in content coordinates (the border pixel excluded).
     */
    private static List<int[]> guides(Bitmap bitmap, boolean horizontal, int line, int length) {
        List<int[]> runs = new ArrayList<>();
        int start = -1;
        for (int i = 1; i < length - 1; i++) {
            int px = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            boolean black = Color.alpha(px) == 255 && (px & 0xffffff) == 0;
            if (black && start < 0) {
                start = i - 1;
            } else if (!black && start >= 0) {
                runs.add(new int[]{start, i - 1});
                start = -1;
            }
        }
        if (start >= 0) {
            runs.add(new int[]{start, length - 2});
        }
        return runs;
    }

    /** The serialized Res_png_9patch structure NinePatch expects. */
    private static byte[] chunk(List<int[]> xDivs, List<int[]> yDivs, Rect padding) {
        int numX = xDivs.size() * 2;
        int numY = yDivs.size() * 2;
        int numColors = (numX + 1) * (numY + 1);
        ByteBuffer buf = ByteBuffer.allocate(32 + 4 * (numX + numY + numColors)).order(ByteOrder.nativeOrder());
        buf.put((byte) 1).put((byte) numX).put((byte) numY).put((byte) numColors);
        buf.putInt(0).putInt(0);
        buf.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
        buf.putInt(0);
        for (int[] d : xDivs) {
            buf.putInt(d[0]).putInt(d[1]);
        }
        for (int[] d : yDivs) {
            buf.putInt(d[0]).putInt(d[1]);
        }
        for (int i = 0; i < numColors; i++) {
            buf.putInt(1);
        }
        return buf.array();
    }
}
