/*
 * Builds a one-row verification-code input out of codeLength single-digit boxes. The constructor
 * creates each CodeEditText and registers this view as its text watcher, key listener and paste
 * listener. focusIndex follows the focused box: it moves forward as digits are typed and back on
 * delete. Input of more than one character, whether pasted or typed into a filled box, is spread
 * over the boxes by onPaste. After each change, afterTextChanged tells changeListener whether the
 * leading run of filled boxes reaches codeLength.
 */
package com.elnoro.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elnoro.baselibrary.R;
import com.elnoro.baselibrary.utils.CommonExtKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CodeView extends LinearLayout implements TextWatcher, View.OnKeyListener, CodeEditText.OnPasteListener {
    public int codeLength = 4;
    public int itemWidth = CommonExtKt.dp2px(60);
    public int itemHeight = CommonExtKt.dp2px(60);
    /**
     * These defaults are replaced in the constructor by attribute values whose own default is 0.
     */
    public int verticalMargin = 14;
    public int horizontalMargin = 14;
    public Drawable itemBackground = null;
    public OnChangeListener changeListener;
    public List<EditText> editTexts = new ArrayList<>();
    public int focusIndex = 0; //焦点index

    public interface OnChangeListener {
        void onComplete(boolean isComplete);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeView);
        codeLength = a.getInt(R.styleable.CodeView_cv_count, 4);
        verticalMargin = (int)a.getDimension(R.styleable.CodeView_cv_vertical_margin, 0);
        horizontalMargin = (int) a.getDimension(R.styleable.CodeView_cv_horizontal_margin, 0);
        itemBackground = a.getDrawable(R.styleable.CodeView_cv_background);
        itemWidth = (int)a.getDimension(R.styleable.CodeView_cv_width, itemWidth);
        itemHeight = (int)a.getDimension(R.styleable.CodeView_cv_height, itemHeight);
        a.recycle();
        // Box j is added as child j and as editTexts entry j. The rest of the class treats
        // getChildAt(j) and editTexts.get(j) as the same box.
        for (int j = 0; j < codeLength; j++) {
            CodeEditText edit = new CodeEditText(getContext());
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            params.topMargin = params.bottomMargin = verticalMargin;
            params.rightMargin = params.leftMargin = horizontalMargin;
            params.gravity = Gravity.CENTER;
            edit.setOnKeyListener(this);
            edit.setTextColor(Color.parseColor("#161619"));
            edit.setLayoutParams(params);
            edit.setGravity(Gravity.CENTER);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit.setId(j);
            edit.setEms(4);
            edit.setTextSize(20);
            edit.setBackground(itemBackground); //设置下划线
            edit.setFocusable(true);
            edit.setCursorVisible(true);
            edit.pasteListener = this;
            edit.position = j;
            setCursorDrawable(edit);
            addView(edit, j);
            editTexts.add(edit);
            edit.addTextChangedListener(this);
        }
    }

    private int getCurrentFocus() {
        int index = 0;
        for (int j = 0; j < getChildCount(); j++) {
            View v = getChildAt(j);
            if (v.isFocused()) {
                index = j;
                break;
            }
        }
        return index;
    }

    private void setCursorDrawable(AppCompatEditText mEdit) {
        try {
            // API 29 and up has a public setter. Older versions write the private TextView field
            // through reflection instead. Any failure is only printed, and the default cursor
            // stays.
            if (Build.VERSION.SDK_INT >= 29) {
                mEdit.setTextCursorDrawable(com.bralefen.R.drawable.cursor_color);
            } else {
                // 获取到编辑框的mCursorDrawableRes字段
                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                cursorDrawableRes.set(mEdit, com.bralefen.R.drawable.cursor_color); //设置编辑框游标
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LayoutParams  generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // focusIndex falls back to 0 when no box has focus, because getCurrentFocus returns 0 in
        // that case.
        focusIndex = getCurrentFocus();
        // Example: typing 5 into a box already holding 3 gives "35". onPaste then puts 3 in this
        // box and 5 in the next box.
        if (s.toString().length() > 1) {
            //超过一位输入，粘贴等
            onPaste(s, focusIndex);
        } else {
            //这里控制输入框的自动获取焦点
            if (start == 0 && count >= 1) {
                if (focusIndex != editTexts.size() - 1) {
                    editTexts.get(++focusIndex).requestFocus(); //自动获取下一个焦点
                }
            }
            // The text was removed entirely, so focus moves back one box and its cursor goes to
            // the end.
            if (start == 0 && count == 0) {
                if (focusIndex > 0) {
                    editTexts.get(--focusIndex).requestFocus(); //删除时，前一个获取焦点
                    editTexts.get(focusIndex).setSelection(editTexts.get(focusIndex).getText().length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The code stops at the first empty box. Boxes "1", "", "3", "4" give "1", which is not
        // complete.
        String code = getVertifyCode();
        if(changeListener!=null) {
            changeListener.onComplete(code.length()>=codeLength);
        }
    }

    public void requestFocusDelayed(boolean isKeyboardOpen) {
        if(getChildAt(focusIndex)!=null){
            // Posts FocusRunnable after 300 ms, but only if a child exists at focusIndex.
            postDelayed(new FocusRunnable(this, isKeyboardOpen), 300L);
        }
    }

    public void clearCode() {
        for (int j = 0; j < getChildCount(); j++) {
            ((EditText) getChildAt(j)).setText("");
            ((EditText) getChildAt(j)).clearFocus();
        }
        // Each setText("") above goes through onTextChanged, which can move focusIndex. It is
        // reset to 0 after the loop.
        focusIndex = 0;
    }

    public String getVertifyCode() {
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < codeLength; j++) {
            String letter = ((EditText) getChildAt(j)).getText().toString();
            if(letter.length()==0) break;
            sb.append(letter);
        }
        return sb.toString();
    }

    /**
     * 删除时获取焦点,向左移动一位
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText etTemp = (EditText) v;
        // On key-down of Delete in an empty box, focus moves back one box and that box is cleared.
        // Returning false lets the key continue to the box.
        if(keyCode == KeyEvent.KEYCODE_DEL && etTemp.getText().length() == 0) {
            int action = event.getAction();
            if(focusIndex==0) return false;
            if (action == KeyEvent.ACTION_DOWN) {
                editTexts.get(--focusIndex).requestFocus();
                editTexts.get(focusIndex).setText("");
            }
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int j = 0; j < getChildCount(); j++) {
            View v = getChildAt(j);
            v.setEnabled(enabled);
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    @Override
    public void onPaste(CharSequence clipboardText, int position) {
        int lastIndex = 0;
        // The loop stops at the last box or at the end of the text, and each box gets one
        // character. Example: codeLength 4, position 1, "123456" fills boxes 1..3 with 1, 2, 3,
        // and the rest is dropped.
        for (int i = position; i < Math.min(codeLength, clipboardText.length()+ position); i++) {
            EditText et = (EditText) getChildAt(i);
            // Each setText here fires onTextChanged again, which may move focus. The requestFocus
            // at the end decides where focus finally rests.
            if(i-position+1>= clipboardText.length()) et.setText(clipboardText.subSequence(i-position, clipboardText.length()));
            else et.setText(clipboardText.subSequence(i-position, i-position+1));
            lastIndex = i;
        }
        int nextIndex = lastIndex + 1;
        // Focus goes to the box after the last one filled, or stays on the last box. Example: "12"
        // pasted at 0 with 4 boxes puts focus on box 2.
        EditText nextEt = (EditText) getChildAt(nextIndex>codeLength-1? codeLength-1 : nextIndex);
        nextEt.requestFocus();
        nextEt.setSelection(nextEt.getText().toString().length());
    }
}
