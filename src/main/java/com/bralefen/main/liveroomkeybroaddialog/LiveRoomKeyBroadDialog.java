/*
 * A full-screen dialog that hosts the layout of an EditInputView and opens one of its three
 * panels: emoji faces, the system keyboard or the fly-screen panel. showType(boolean, boolean)
 * picks the panel, sets the window's soft-input mode, shows the dialog and opens the panel two
 * frames later. While it is shown it is registered on the user event bus, so a
 * CommentKeyboardPauseEvent of type 1 hides the edit view. dismiss hides the view and unregisters.
 * handleMessage opens the same panels from message codes.
 */
package com.bralefen.main.liveroomkeybroaddialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Choreographer;
import android.view.View;
import android.view.WindowManager;

import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.main.keybroaddialog.CommentKeyboardPauseEvent;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.views.emojiedit.EditInputView;
import com.bralefen.views.emojiedit.liveflyscreenview.FlyCommentManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomKeyBroadDialog extends Dialog implements WeakHandler.IHandler{

    /**
     * Message codes read by handleMessage; they are a separate set from the KEYBROAD_ values kept
     * in opentype.
     */
    private static final int OPEN_FACE = 1001;
    private static final int OPEN_SYSTEN = 1002;
    private static final int OPEN_FLYSCREEN = 1003;

    /**
     * Holds the KEYBROAD_ value set by the last showType; onCreate and the deferred frame callback
     * both read it.
     */
    private int opentype = OPEN_SYSTEN;

	public static final int KEYBROAD_FACE = 1;
	public static final int KEYBROAD_SYSTEN = 2;
    public static final int KEYBROAD_FLYSCREEN = 3;

    private  EditInputView mEditInputView;

	/**
	 * Built with this dialog as its target, so messages it delivers reach handleMessage.
	 */
	private WeakHandler mainHandler = new WeakHandler(this);

	/**
	 * The content view comes from the given EditInputView, so that view must not be null.
	 */
	public LiveRoomKeyBroadDialog(Activity activity, EditInputView mEditInputView) {
		super(activity, R.style.LiveRoomKeyBroadDialog);
        this.mEditInputView = mEditInputView;
		this.setContentView(mEditInputView.getmKeyBroadMatchingSupporterLayout());
	}

    @Override
    public void onStop() {
        LivingLog.e("tgbyhndialog","onStop");
        super.onStop();
    }

    /**
     * These overrides only log and do not call the Dialog implementation.
     */
    @Override
    public void onAttachedToWindow() {
        LivingLog.e("tgbyhndialog","onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        LivingLog.e("tgbyhndialog","onAttachedToWindow");
    }

    @Override
    public void onBackPressed() {
        LivingLog.e("tgbyhndialog","onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LivingLog.e("tgbyhndialog","onWindowFocusChanged");
    }

    @Override
	public void show() {
		// showType calls show on every open, so the isRegistered check keeps the dialog from
		// registering on the bus twice.
		super.show();
        if (!EventBusManager.getInstance().getUserEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getUserEventBus().register(this);
        }
	}

    /**
     * True only when FlyCommentManager reports 201 and a fly-screen check bean exists.
     */
    private boolean isFly() {
        int isOpenFly = FlyCommentManager.getCheckKeyBroad();
        if (isOpenFly == 201 && FlyCommentManager.getInstance().getFlyScreenCheckBean() != null) {
            return true;
        }
        return false;
    }

    /**
     * Falls back to the system keyboard if a reply is pending, fly-screen is unavailable or the
     * caller suppresses it. Example: isNoShowFly false, hasReplyComment false and isFly true gives
     * KEYBROAD_FLYSCREEN. The face panel is never chosen here.
     */
    public void showType(boolean isNoShowFly, boolean hasReplyComment) {
         int type;
        if (hasReplyComment || !isFly() || isNoShowFly) {
            type = KEYBROAD_SYSTEN;
        } else {
            type = KEYBROAD_FLYSCREEN;
        }
        showType(type);
    }

    /**
     * opentype is set before show so that onCreate, which runs on the first show, sees the new
     * type. ADJUST_NOTHING keeps the window from resizing. Only the system type asks for the
     * keyboard to be visible, and an unknown type leaves the mode unchanged but still shows the
     * dialog.
     */
    private void showType(int type) {
        opentype = type;
        if (opentype == KEYBROAD_FACE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else if (opentype == KEYBROAD_SYSTEN) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else if (opentype == KEYBROAD_FLYSCREEN) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        show();
        // The nested callback runs on the frame after the next one and reads opentype only then,
        // so a later showType made before it fires decides which panel opens.
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                // 等待两帧后再显示对应面板
                @Override
                public void doFrame(long frameTimeNanos) {
                    Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                        @Override
                        public void doFrame(long frameTimeNanos) {
                            if (getOpenType(LiveRoomKeyBroadDialog.this) == KEYBROAD_FACE) {
                                getEditInputView(LiveRoomKeyBroadDialog.this).showFacePanel();
                            } else if (getOpenType(LiveRoomKeyBroadDialog.this) == KEYBROAD_SYSTEN) {
                                getEditInputView(LiveRoomKeyBroadDialog.this).showSystemPanel();
                            } else if (getOpenType(LiveRoomKeyBroadDialog.this) == KEYBROAD_FLYSCREEN) {
                                getEditInputView(LiveRoomKeyBroadDialog.this).showFlyScreenPanel();
                            }
                        }
                    });
                }
        });
    }
    /**
     * Static accessors used by the frame callbacks; the dialog argument must not be null.
     */
    public static EditInputView getEditInputView(LiveRoomKeyBroadDialog mDialog) {
        return mDialog.mEditInputView;
    }

    public static int getOpenType(LiveRoomKeyBroadDialog mDialog) {
        return mDialog.opentype;
    }

	@Override
	public void dismiss() {
        LivingLog.e("tgbyhndialog","dismiss");
        if(mEditInputView!=null){
            mEditInputView.setVisibility(View.GONE);
        }
        if (EventBusManager.getInstance().getUserEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getUserEventBus().unregister(this);
        }
		super.dismiss();
	}

    /**
     * Events are delivered on the main thread. A default event has type 0 and is ignored, and the
     * edit view is hidden only while the dialog is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentKeyboardPauseEvent event) {
        if (event != null && event.type == 1) {
            if (isShowing() ) {
                if(mEditInputView!=null){
                    mEditInputView.hideEditFragment();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dimensions are set to MATCH_PARENT before the attributes are applied back to the
        // window.
        android.view.WindowManager.LayoutParams lp =getWindow().getAttributes();
        // The window fills the screen in both directions.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Any type other than KEYBROAD_SYSTEN keeps the keyboard hidden.
        if(opentype == KEYBROAD_SYSTEN){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }else{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void handleMessage(Message msg) {

        // Codes other than the three OPEN_ values are ignored, and mEditInputView is used without
        // a null check.
        if (msg.what == OPEN_FACE) {
            mEditInputView.showFacePanel();
        } else if (msg.what == OPEN_SYSTEN) {
            mEditInputView.showSystemPanel();
        } else if (msg.what == OPEN_FLYSCREEN) {
            mEditInputView.showFlyScreenPanel();
        }
    }
}
