/*
 * A quantity stepper built from a plus button, a minus button and a digits-only text field,
 * keeping the number between 1 and a settable limit. Clicks and typing both just change the text;
 * afterTextChanged then runs onNumberInput, which clamps the value, enables or greys out the
 * buttons and reports the settled number to the listener. Clamping works by writing the corrected
 * text back, which fires the watcher a second time, and that second pass does the reporting.
 * Losing focus or pressing Done refills an empty field with 1.
 */
package com.bralefen.yuewan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;

public class GoodsCtrBtn extends LinearLayout implements View.OnClickListener, TextWatcher {
    @NonNull
    private LinearLayout mRoot;
    @NonNull
    private TextView mAdd;
    @NonNull
    private TextView mSub;
    @NonNull
    private EditText mCount;
    /**
     * Upper bound on the count; unlimited by default.
     */
    private int mLimit = Integer.MAX_VALUE;
    private OnGoodsStateListener mSateListener;

    public GoodsCtrBtn(Context context) {
        this(context, null);
    }

    public GoodsCtrBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCtrBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attr) {
        View.inflate(context, R.layout.goods_control_button_layout, this);
        mRoot = findViewById(R.id.root);
        mAdd = findViewById(R.id.add);
        mAdd.setOnClickListener(this);
        mSub = findViewById(R.id.sub);
        mSub.setOnClickListener(this);
        mCount = findViewById(R.id.value);
        mCount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.d(v);
                if (!hasFocus) {
                    clearEditTextCursor();
                }
            }
        });
        mCount.addTextChangedListener(this);
        mCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    GlobalUtils.hidenSoftKeyboard(getContext(), GoodsCtrBtn.this);
                    clearEditTextCursor();
                }
                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });
        mCount.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.GoodsCtrBtn);
        boolean editable = typedArray.getBoolean(R.styleable.GoodsCtrBtn_editable, true);
        typedArray.recycle();
        // The editable attribute defaults to true; when false the field takes no focus and no key
        // input, so only the buttons change it.
        setEditable(editable);
    }

    private void clearEditTextCursor() {
        if (mCount.hasFocus()) {
            mCount.clearFocus();
        }
        // Refilling an empty field with "1" fires the text watcher, so the buttons and listener
        // update as well.
        if (mCount.getText() == null || TextUtils.isEmpty(mCount.getText())) {
            mCount.setText("1");
        }
    }

    private void setEditable(boolean editable) {
        if (editable) {
            mCount.setFocusable(true);
            mCount.setKeyListener(new DigitsKeyListener());
        } else {
            mCount.setFocusable(false);
            mCount.setKeyListener(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        onNumberInput(editable);
    }

    private void onNumberInput(Editable editable) {
        int number = getNumber();
        // An empty field gives -1 and is left alone until focus is lost or Done is pressed.
        if (number == -1) {
            return;
        }
        if (number < 1) {
            // Writing "1" re-enters this method with 1, and that nested pass reports to the
            // listener, so this pass returns early.
            mCount.setText("1");
            mCount.setSelection(mCount.getText().toString().length());
            handleBtnState(true, false);
            return;
        } else if (number == 1) {
            // With a limit of 1 both buttons are disabled because the count can move neither way.
            if (number == mLimit) {
                handleBtnState(false, false);
            } else {
                handleBtnState(true, false);
            }
        } else if (number > mLimit) {
            // Writes the limit back and lets the nested call report it, e.g. limit 5 and input 9
            // give text "5", add disabled and onInputFinish(5).
            mCount.setText(String.format("%d", mLimit));
            mCount.setSelection(mCount.getText().toString().length());
            return;
        } else if (number == mLimit) {
            handleBtnState(false, true);
        } else {
            handleBtnState(true, true);
        }
        if (mSateListener != null) {
            mSateListener.onInputFinish(number);
        }
    }

    private void handleBtnState(boolean enableAdd, boolean enableSub) {
        if (enableAdd) {
            mAdd.setEnabled(true);
            // Enabled buttons get opaque white text; disabled ones get translucent white.
            mAdd.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mAdd.setEnabled(false);
            mAdd.setTextColor(Color.parseColor("#66FFFFFF"));
        }
        if (enableSub) {
            mSub.setEnabled(true);
            mSub.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mSub.setEnabled(false);
            mSub.setTextColor(Color.parseColor("#66FFFFFF"));
        }
    }

    public int getNumber() {
        return !TextUtils.isEmpty(mCount.getText()) ? Integer.parseInt(mCount.getText().toString()) : -1;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int number = getNumber();
        switch (v.getId()) {
            case R.id.add:
                if (number < mLimit) {
                    // Keeps the cursor where it was if it still fits in the new text. An empty
                    // field reads as -1, so add writes "0", which onNumberInput resets to "1".
                    int selectStart = mCount.getSelectionEnd();
                    mCount.setText("" + (number + 1));
                    if (selectStart < mCount.getText().length()) {
                        mCount.setSelection(selectStart);
                    }
                } else {
                    // At or above the limit add only notifies the listener and leaves the text
                    // unchanged.
                    exceedLimit();
                }
                break;
            case R.id.sub:
                // Sub does nothing at 1 or below, so the count never drops below 1 through the
                // buttons.
                if (number > 1) {
                    int selectStart = mCount.getSelectionEnd();
                    mCount.setText("" + (number - 1));
                    if (selectStart < mCount.getText().length()) {
                        mCount.setSelection(selectStart);
                    }
                }
                break;
        }

    }

    private void exceedLimit() {
        if (mSateListener != null) {
            mSateListener.onExceedLimit(mLimit);
        }
    }

    public interface OnGoodsStateListener {
        void onExceedLimit(int maxValue);

        void onInputFinish(int value);
    }

    public GoodsCtrBtn setSateListener(OnGoodsStateListener listener) {
        mSateListener = listener;
        return this;
    }

    public GoodsCtrBtn setCurrentNumber(int number) {
        if (number < 1) {
            mCount.setText("1");
        }
        // Clamped to the current limit, so call setLimit first; a value below 1 is written out and
        // then reset to "1" by onNumberInput.
        mCount.setText(String.format("%d", Math.min(mLimit, number)));
        return this;
    }

    public GoodsCtrBtn setLimit(int maxNum) {
        // Only stores the bound; the text is not re-clamped until it next changes.
        mLimit = maxNum;
        return this;
    }

    public String getInputCount(){
        return mCount.getText().toString();
    }

    public void setChildViewEnable(boolean enable) {
        if (enable) {
            // Only swaps the background; the buttons and field stay enabled.
            mRoot.setBackgroundResource(R.drawable.bg_goods_ctr_btn_selected);
        } else {
            mRoot.setBackgroundResource(R.drawable.bg_goods_ctr_btn_unselected);
        }
    }
}
