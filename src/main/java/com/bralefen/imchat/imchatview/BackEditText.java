/*
 * An EditText that lets a listener consume the Back key before the input method handles it. It
 * also lets the listener take a delete press when the field is empty, and runs pasted text through
 * EmojiHelper before inserting it. The wrapped input connection turns a soft keyboard's
 * one-character delete into DEL key events, so both soft and hardware deletes reach the
 * empty-field check in sendKeyEvent.
 */
package com.bralefen.imchat.imchatview;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.bralefen.imchat.face.facehelper.EmojiHelper;

/**
 * 拦截back键的事件。
 */
@SuppressLint("AppCompatCustomView")
public class BackEditText extends EditText {
	public BackEditText(Context context) {
		super(context);
	}

	public BackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private OnBackPressedListener mListener;

	public void setOnBackPressedListener(OnBackPressedListener listener) {
		mListener = listener;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up of Back is offered to the listener; key-down always goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// If there is no listener or it returns false, Back goes on, for example to hide the
			// keyboard.
			if (mListener != null && mListener.onBackPressed()) {
				return true;
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}
	@Override
	public boolean onTextContextMenuItem(int id) {
		 // Only paste is replaced; cut, copy and other menu items keep their default behavior.
		 if (id == android.R.id.paste) {
			 ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); 
			 if (cmb != null) {
				 CharSequence text = cmb.getText();
				if (text != null) {
					String pasteString = text.toString();
					// 在光标处插入转换后的表情文本
					Editable edit = getEditableText();
					// A selection made backwards has start after end, so min and max order it;
					// with no selection both are the caret and the text is just inserted.
					int index = Math.min(getSelectionStart(), getSelectionEnd());
					int end = Math.max(getSelectionStart(), getSelectionEnd());
					// The converted text replaces the current selection.
					edit.replace(index, end, EmojiHelper.getInstance().getEmijiString(pasteString));
					// Returning true skips the default paste, so the raw clipboard text is not
					// inserted a second time.
					return true;
				}
			 }
		 }
	    return super.onTextContextMenuItem(id);
	}
	public interface OnBackPressedListener {
		/**
		 * 拦截返回事件，如果处理了，返回true，没有处理，就返回false。
		 */
		boolean onBackPressed();
		/**
		 * Called only when DEL is pressed on an empty field; returning true stops the key.
		 */
		boolean onDeletePressed();
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Every input connection the keyboard gets is wrapped, so its deletes pass through the
		// methods below.
		return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
	}

	public class ZanyInputConnection extends InputConnectionWrapper {

		public ZanyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}
		
		// 删除单个字符时转为退格键事件
		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// Only one character before the cursor and none after counts: (1, 0) becomes a DEL
			// press, while (2, 0) or (0, 1) are passed through unchanged.
			if (beforeLength == 1 && afterLength == 0) {
				// The up event is sent only if the down event returned true.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}
		// 输入框为空时的退格交给监听器处理
		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Checked on key-down only, and only when the field is empty.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
					&& TextUtils.isEmpty(BackEditText.this.getText())) {
				if (mListener != null && mListener.onDeletePressed()) {
					return true;
				}
			}
			return super.sendKeyEvent(event);
		}        
    }
}
