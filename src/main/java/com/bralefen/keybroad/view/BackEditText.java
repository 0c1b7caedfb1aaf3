/*
 * An EditText that reports two events to an OnBackPressedListener: release of the back key before
 * the IME handles it, and backspace while the text is empty. The IME input connection is wrapped
 * so that a single-character deleteSurroundingText becomes DEL key events, which reach the same
 * empty-text check in sendKeyEvent. The paste menu item is intercepted when the clipboard holds
 * text.
 */
package com.bralefen.keybroad.view;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.bralefen.env.AppEnvLite;

@SuppressLint("AppCompatCustomView")
public class BackEditText extends EditText {

    /**
     * This may be null. Every use checks it first and otherwise falls back to the default
     * handling.
     */
    private OnBackPressedListener mListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is what routes IME deletes through ZanyInputConnection's checks.
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        return new ZanyInputConnection(conn, true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result;
        // Only the ACTION_UP of back is offered to the listener. If the listener returns true, the
        // key is consumed; otherwise default pre-IME handling runs, as it does for every other
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (mListener != null && mListener.onBackPressed()) {
                result = true;
            } else {
                result = super.onKeyPreIme(keyCode, event);
            }
        } else {
            result = super.onKeyPreIme(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // When the clipboard service exists and holds text, the item is reported as handled and
        // the superclass paste is not called. With no service or no text, the default handling
        // runs.
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) AppEnvLite.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                CharSequence text = cm.getText();
                if (text != null) {
                    text.toString();
                    getEditableText();
                    getSelectionStart();
                    return true;
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.mListener = listener;
    }

    public class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Turn a single-character backspace into DEL key events so sendKeyEvent sees it
            if (beforeLength == 1 && afterLength == 0) {
                // DOWN is sent before UP, and because of the && the UP event is not sent if DOWN
                // returns false. Other lengths, such as (2, 0) or (1, 1), go to the wrapped
                // connection unchanged.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }


        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the DEL key-down on an empty field is offered to the listener. A return of true
            // swallows it; false, or any other key, is passed to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                String inputText = BackEditText.this.getText().toString();
                if (TextUtils.isEmpty(inputText) && mListener != null) {
                    if (mListener.onDeletePressed()) {
                        return true;
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
