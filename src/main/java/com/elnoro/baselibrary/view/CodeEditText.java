/*
 * Handles one digit box of a code input and reports clipboard pastes to a listener, together with
 * the box's own index. After the normal paste runs, text made only of digits goes to
 * pasteListener. Empty or non-digit clipboard text shows a centered toast instead.
 */
package com.elnoro.baselibrary.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框
 */

public class CodeEditText extends AppCompatEditText {
    public OnPasteListener pasteListener;
    /**
     * The index of this box within its row of boxes. It is passed back in each onPaste call.
     */
    public int position;      //当前item Index

    public interface OnPasteListener {
        void onPaste(CharSequence clipboardText, int position);
    }

    public CodeEditText(Context context) {
        super(context);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first, so the pasted text is already in this box before the listener is
        // called.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.paste:
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() != 0) {
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    // The listener is called only for non-empty text made only of digits. Anything
                    // else gets the toast and no callback.
                    if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
                        if (pasteListener != null) {
                            pasteListener.onPaste(text, position);
                        }
                    } else {
                        Toast toast =  Toast.makeText(getContext(), "粘贴内容非纯数字！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
        }
        // The result of the standard menu handling is returned unchanged for every menu item.
        return consumed;
    }
}
