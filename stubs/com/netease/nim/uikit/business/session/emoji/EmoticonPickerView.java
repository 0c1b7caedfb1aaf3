// Stand-in for the NetEase NIM UIKit (not served): its emoticon picker. The UIKit's emoticon art is
// not here, so the picker offers Unicode emoji as plain keys in rows, and a delete key at the end;
// a tap hands the key's text ("/DEL" for delete) to the listener given to show().
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {
    static final String DELETE_KEY = "/DEL";
    private static final int PER_ROW = 7;
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83C\uDF39",
            "\u2764\uFE0F", "\uD83C\uDF89", "\uD83D\uDD25", "\uD83D\uDCAF", "\uD83C\uDF81", "\uD83C\uDF1F"
    };

    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Fills the picker (once) and sends its taps to [listener] from now on. */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (getChildCount() > 0) return;
        LinearLayout row = null;
        for (int i = 0; i <= EMOJI.length; i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            String key = i < EMOJI.length ? EMOJI[i] : DELETE_KEY;
            TextView cell = new TextView(getContext());
            cell.setText(i < EMOJI.length ? key : "\u232B");
            cell.setTextSize(24);
            cell.setGravity(Gravity.CENTER);
            cell.setContentDescription(key);
            cell.setOnClickListener(v -> {
                if (this.listener != null) this.listener.onEmojiSelected(key);
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
