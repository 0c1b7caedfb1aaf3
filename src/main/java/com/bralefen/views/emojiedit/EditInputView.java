/*
 * Runs the live-room comment input panel: a bottom filler view plus an inflated keyboard panel
 * with an edit field, an emoji picker, a fly-screen toggle, a send button, quick messages and a
 * notice-edit header. Typed text goes from the send button, the IME send action or a quick message
 * through doSendEditTextAction and sendOperation to the Listener, after which the panel hides;
 * sendMessage instead posts the text as a SEND_REPLY_CODE message to the Handler given in
 * setReplyParas. Keyboard callbacks resize the filler view, forward heights to the
 * LiveRoomKeyBroadCallBack and post ABOUT_TO_SHOW_FRAG or ABOUT_TO_HIDE_FRAG to that Handler. The
 * watch or living mode and the fly state decide the length limit and hint, and a self-posting
 * WeakHandler counts down the send cooldown once a second.
 */
package com.bralefen.views.emojiedit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.applog.tracker.Tracker;
import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.base.WeakHandler;
import com.bralefen.detail.view.ScrollController;
import com.bralefen.env.AppEnvLite;
import com.bralefen.face.ImChatUitl;
import com.bralefen.face.facehelper.EmojiHelper;
import com.bralefen.keybroad.KeyBroadBindDataBean;
import com.bralefen.keybroad.KeyBroadModuleSuitBean;
import com.bralefen.keybroad.keybroaddriver.KeyBroadListener;
import com.bralefen.keybroad.keybroadlayout.KeyBroadLayout;
import com.bralefen.keybroad.keybroadlayout.KeyBroadMatchingSupporterLayout;
import com.bralefen.keybroad.view.BackEditText;
import com.bralefen.main.liveroomkeybroaddialog.LiveRoomKeyBroadCallBack;
import com.bralefen.main.liveroomkeybroaddialog.LiveRoomKeyBroadDialog;
import com.bralefen.network.HttpUtilsLite;
import com.bralefen.thread.ThreadUtils;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.views.emojiedit.liveflyscreenview.FlyCommentManager;
import com.link.zego.NobleInvisibleHelper;
import com.elnoro.baselibrary.utils.MMKVUtils;
import com.elnoro.baselibrary.view.QuickestMsgView;
import com.netease.biz_live.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, as the WeakHandler target for the cooldown countdown, and as the
 * emoticon listener that showEmojiLayout registers with the picker.
 */
public class EditInputView extends RelativeLayout implements View.OnClickListener, WeakHandler.IHandler, IEmoticonSelectedListener {

    public static final String TAG = "EditInputView";

    /**
     * Input limit used whenever fly is on outside living mode; sendMessage also truncates to it.
     */
    private static final int TEXT_FLY_MAX = 50;
    /**
     * Threshold in sendMessage: a 45-char fly text passes substring(0, min(45, 50)) unchanged,
     * while a 60-char text is cut to 50.
     */
    public static final int TEXT_ALL_FLY_MAX = 40;
    public static final int TEXT_STICKER_MAX = 8;
    public static final int TEXT_NORMAL_MAX = 140;
    public static final int TEXT_NOTICE_MAX = 25;
    /**
     * Starting pixel height of the filler view, from 220dp; setBottomViewHeight replaces it once a
     * keyboard height is known.
     */
    public static final int H_height = ImChatUitl.dp2px(AppEnvLite.getContext(), 220);
    private static final long HOTWORD_SEND_GAP = 6 * 1000;

    /**
     * arg1 values of the SEND_REPLY_CODE message built in sendMessage: TEXT_FLY when fly applies,
     * otherwise TEXT_NORMAL.
     */
    public static final int TEXT_NORMAL = 233;
    public static final int TEXT_FLY = 250;
    /**
     * arg2 values for the same message; sendMessage always sets TEXT_HOTWORD.
     */
    public static final int TEXT_NOT_HOTWORD = 0;
    public static final int TEXT_HOTWORD = 1;
    /**
     * what codes posted to mainHandler when the keyboard height becomes zero or positive and
     * whenever hide runs.
     */
    public static final int ABOUT_TO_HIDE_FRAG = 104;
    public static final int ABOUT_TO_SHOW_FRAG = 105;
    /**
     * Countdown message for sendCoolingHandler; obj carries the remaining seconds as an Integer.
     */
    public static final int MSG_START_SEND_COOL_COUNT = 1;
    /**
     * SEND_REPLY_CODE goes out to mainHandler from sendMessage; SEND_DELAY_REPLY_CODE is handled
     * by this view's own handleMessage.
     */
    public static final int SEND_REPLY_CODE = 101;
    public static final int SEND_DELAY_REPLY_CODE = 201;
    public static final int MSG_MODIFY_STICKER = 110;
    /**
     * Posted to mainHandler by the clear-notice button with arg1 set to NOTICE_TYPE_DELETE; the
     * text itself is not changed here.
     */
    public static final int MSG_MODIFY_NOTICE = 111;
    /**
     * Values of mode; isModeWatchActivity and isModeLivingActivity compare against them.
     */
    public static final int MODE_WATCH_ACTIVITY = 1;
    public static final int MODE_LIVING_ACTIVITY = 2;
    public static final int NOTICE_TYPE_UPDATE = 1;
    public static final int NOTICE_TYPE_DELETE = 2;
    public static final int CLICK_FACE_SHOW = 114;

    /**
     * 直播间键盘弹出事件
     */
    private LiveRoomKeyBroadCallBack mLiveRoomKeyBroadCallBack;

    /**
     * 直播间键盘弹出事件 Dialog
     */
    private LiveRoomKeyBroadDialog mLiveRoomKeyBroadDialog;

    /**
     * 键盘整体的背景色View
     */
    private KeyBroadMatchingSupporterLayout mKeyBroadMatchingSupporterLayout;

    /**
     * Filler pinned to the bottom whose height follows keyboard height plus bar height; it stays
     * VISIBLE at alpha 0 so it keeps its space, and fades in on first sizing.
     */
    private View bottomView;

    private String liveID;
    private String uid;
    private String viewerID;
    private String proomId;
    private Button buttonSend;
    private BackEditText editInput;
    /**
     * Cleared by showDialog; setting it back is left to callers of setFinalEnd.
     */
    private boolean isFinalEnd = true; // 最终的弹框是否已经消失

    private View mNoticeTopView;
    private TextView mClearNoticeBtn;
    /**
     * Supplied only by setReplyParas; every post checks for null, so events are dropped until it
     * is set.
     */
    private Handler mainHandler = null;

    public enum EditMode {
        COMMENT, STICKER, NOTICE
    }


    // 表情和发送按钮
    private LinearLayout barRelativeLayout;

    /**
     * Picks the toast for empty input, and hide clears the text only when this is not COMMENT.
     */
    private EditMode mEditMode = EditMode.COMMENT;

    /**
     * Copy of the edit text kept by the TextWatcher; the show*Panel methods and panel creation put
     * it back into the field with emoji spans.
     */
    private String setEditInputContent = "";

    /**
     * 表情view
     */
    private EmoticonPickerView mFaceView;

    /**
     * 表情按钮
     */
    private Button buttonEmoji;

    /**
     * 是否创建了当前的键盘、
     */
    private boolean isCreateKeyBroadPanel = false;

    private NobleInvisibleHelper.InvisibleCallBack mInvisibleCallBack;

    public void setNobleInvisibleCallBack(NobleInvisibleHelper.InvisibleCallBack invisibleCallBack) {
        this.mInvisibleCallBack = invisibleCallBack;
    }

    public EditInputView(Context context) {
        this(context, null);
    }

    public EditInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the filler view and the whole keyboard panel right away, so every view field is ready
     * once construction returns.
     */
    public EditInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti();
    }

    /**
     * MMKV key holding the fly toggle across sessions: read at panel creation and in isFly,
     * written on each toggle click.
     */
    private String STATE_IMAGE_BTN_FLY = "state_image_btn_fly";

    /**
     * Handed to the panel in attach; turns panel clicks and soft keyboard changes into filler
     * sizing, callback forwarding and handler messages.
     */
    private KeyBroadListener mKeyBroadListener = new KeyBroadListener() {
        @Override
        public boolean keyBroadPreOnClick(View v, int mCurrentPosition, int mKeyBroadRawHeight, boolean isCurrentOpenStatus) {
            return true;
        }

        @Override
        public void keyBroadOnClick(View v, int mCurrentPosition, int mKeyBroadRawHeight, boolean isCurrentOpenStatus) {
            // Only when the panel was closed does it size the filler, e.g. raw height 700 plus bar
            // height 120 gives 820.
            if (!isCurrentOpenStatus) {
                if (v != null && v.getId() != R.id.titleCardDraweeView && v.getId() != R.id.edit_input_title_card_button) {
                    v.getId();
                }
                setBottomViewHeight(mKeyBroadRawHeight + EditInputView.this.getBarShowHeight());
            }

            // Forwarded for every click, open or closed.
            if (mLiveRoomKeyBroadCallBack != null) {
                mLiveRoomKeyBroadCallBack.keyBroadOnClick(v);
            }
        }

        // Closing with zero height dismisses the dialog; an open keyboard also resets the length
        // limit and hint, and the posted message depends only on whether the height is positive.
        @Override
        public void OnSoftKeyboardStateChangedForOther(boolean mIsKeyBroadOPen, int mRawHeight) {
            if (!mIsKeyBroadOPen && mRawHeight == 0) {
                if (mLiveRoomKeyBroadDialog != null) {
                    mLiveRoomKeyBroadDialog.dismiss();
                }
            }
            if (mLiveRoomKeyBroadCallBack != null) {
                // The bar height is added only to a nonzero height, so 0 stays 0 while raw 600
                // with a 100 bar becomes 700.
                mLiveRoomKeyBroadCallBack.OnSoftKeyboardStateChangedForViewMeasure(mIsKeyBroadOPen, mRawHeight == 0 ? 0 : mRawHeight + EditInputView.this.getBarShowHeight());
            }
            if (mIsKeyBroadOPen) {
                EditInputView.this.setBottomViewHeight(mRawHeight + EditInputView.this.getBarShowHeight());
                // Same rule as getEditLength: 50 for fly outside living mode, else 140.
                if (!EditInputView.this.isModeLivingActivity() && isFly()) {
                    EditInputView.this.setInputLength(TEXT_FLY_MAX, TEXT_FLY_MAX);
                } else {
                    EditInputView.this.setInputLength(TEXT_NORMAL_MAX, TEXT_NORMAL_MAX);
                }

                editInput.setHint(EditInputView.this.getHint());
            }
            // Decided by height, not by the open flag, so an open report with zero height still
            // posts ABOUT_TO_HIDE_FRAG.
            if (mRawHeight > 0) {
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(ABOUT_TO_SHOW_FRAG);
                }
            } else {
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
                }
            }
        }

        // Unlike the other keyboard callback, this one leaves the length limit alone and never
        // posts ABOUT_TO_HIDE_FRAG.
        @Override
        public void OnSoftKeyboardStateChangedForViewMeasure(boolean mIsKeyBroadOPen, int mRawHeight) {
            if (!mIsKeyBroadOPen && mRawHeight == 0) {
                if (mLiveRoomKeyBroadDialog != null) {
                    mLiveRoomKeyBroadDialog.dismiss();
                }
            }

            if (mLiveRoomKeyBroadCallBack != null) {
                mLiveRoomKeyBroadCallBack.OnSoftKeyboardStateChangedForViewMeasure(mIsKeyBroadOPen, mRawHeight == 0 ? 0 : mRawHeight + EditInputView.this.getBarShowHeight());
            }
            if (mIsKeyBroadOPen) {
                EditInputView.this.setBottomViewHeight(mRawHeight + EditInputView.this.getBarShowHeight());
                editInput.setHint(EditInputView.this.getHint());

                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(ABOUT_TO_SHOW_FRAG);
                }
            }
        }

    };

    private InputFilter getMaxLengthInputFilter(int editMaxlength) {
        return new InputFilter.LengthFilter(editMaxlength);
    }

    /**
     * 初始化界面
     */
    private void inti() {
        // The filler is added as this layout's child; the inflated panel is not added here and is
        // reached through getmKeyBroadMatchingSupporterLayout.
        bottomView = new View(getContext());
        bottomView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, H_height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomView, lp);
        bottomView.setVisibility(View.VISIBLE);
        // Hidden by alpha rather than visibility, so setBottomViewHeight can fade it in with an
        // animation.
        bottomView.setAlpha(0.0F);
        initKeyBroadPanel();

    }

    private ImageView imageBtnFlyScreenBelow;

    private View backBlankView;

    private QuickestMsgView mMsgView;

    /**
     * 键盘面板 创建初始化
     */
    private void initKeyBroadPanel() {
        // Makes creation run once; hideEditFragment and the show*Panel methods rely on this flag
        // to know the views exist.
        if (isCreateKeyBroadPanel) {
            return;
        }
        isCreateKeyBroadPanel = true;
        // Inflated without a parent and fully transparent; showDialog fades it to alpha 1 and hide
        // snaps it back to 0.
        mKeyBroadMatchingSupporterLayout = (KeyBroadMatchingSupporterLayout) LinearLayout.inflate(getContext(), R.layout.layout_edit_input_panel, null);
        mKeyBroadMatchingSupporterLayout.setAlpha(0);

        backBlankView = mKeyBroadMatchingSupporterLayout.findViewById(R.id.cl_cancel);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mKeyBroadLayout = mKeyBroadMatchingSupporterLayout.findViewById(R.id.mKeyBroadLayout);
        exittextLayout = mKeyBroadMatchingSupporterLayout.findViewById(R.id.exittextLayout);
        mMsgView = mKeyBroadMatchingSupporterLayout.findViewById(R.id.v_msg);
        // A quick message replaces the current text and is sent on the same path as the send
        // button, so the whitespace check and the hide still apply.
        mMsgView.setListener(new QuickestMsgView.Listener() {
            @Override
            public void onQuickestMsgViewItemClick(@NonNull String msg) {
                editInput.setText(msg);
                editInput.setSelection(editInput.length());
                doSendEditTextAction();
            }

            @Override
            public void onQuickestMsgViewCloseClick() {

            }
        });
        imageBtnFlyScreenBelow = mKeyBroadMatchingSupporterLayout.findViewById(R.id.image_btn_fly_d);
        imageBtnFlyScreenBelow.setOnClickListener(this);
        // Restores the persisted toggle; a missing key reads as false.
        boolean isFlySelected = MMKVUtils.Companion.getInstance().decodeBool(STATE_IMAGE_BTN_FLY, false);
        imageBtnFlyScreenBelow.setSelected(isFlySelected);
        titleCardDraweeView = mKeyBroadMatchingSupporterLayout.findViewById(R.id.titleCardDraweeView);
        titleCardtext = mKeyBroadMatchingSupporterLayout.findViewById(R.id.level_text);
        FrescoImageLoader.getInstance().loadResource(titleCardDraweeView, R.drawable.edit_input_title_card);
        backBlankView.setOnClickListener(this);
        buttonEmoji = mKeyBroadMatchingSupporterLayout.findViewById(R.id.buttonEmoji);
        editInput = mKeyBroadMatchingSupporterLayout.findViewById(R.id.editInput);
        mNoticeTopView = mKeyBroadMatchingSupporterLayout.findViewById(R.id.notice_toplay);
        mClearNoticeBtn = mKeyBroadMatchingSupporterLayout.findViewById(R.id.clear_notice_btn);
        mClearNoticeBtn.setOnClickListener(this);
        // Default limit is 140 with 140 in the toast, until a keyboard change, mode switch or
        // notice edit replaces the filter.
        setInputLength(TEXT_NORMAL_MAX, TEXT_NORMAL_MAX);
        if (!TextUtils.isEmpty(setEditInputContent)) {
            SpannableString spannableString = EmojiHelper.getInstance().getEmijiString(setEditInputContent);
            editInput.setText(spannableString);
        }
        // The editor listener reaches this view through a weak reference and forwards only to
        // onEditorAction.
        editInput.setOnEditorActionListener(new ImOnEditorActionListener(this));
        // Records where each change happened so afterTextChanged can turn emoticon codes into
        // images in just that range, and mirrors the text into setEditInputContent.
        editInput.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (s != null) {
                    setEditInputContent = s.toString();
                } else {
                    setEditInputContent = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 6 characters at index 10 gives start 10 and count 6, so only those 6
                // characters are scanned.
                MoonUtil.replaceEmoticons(getContext(), s, start, count);
            }
        });
        barRelativeLayout = mKeyBroadMatchingSupporterLayout.findViewById(R.id.barRelativeLayout);
        barRelativeLayout.setOnClickListener(this);
        mFaceView = mKeyBroadMatchingSupporterLayout.findViewById(R.id.emoticon_picker_view);
        // Registers this view as the picker's listener; without it onEmojiSelected is never
        // called.
        showEmojiLayout();
        buttonSend = mKeyBroadMatchingSupporterLayout.findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(this);
        buttonSend.setBackgroundResource(R.drawable.edit_input_send_bg);
        buttonSend.setTextColor(getContext().getResources().getColor(com.bralefen.im.R.color.white));
        buttonSend.setText(StringUtils.getString(com.bralefen.R.string.send));
        buttonSend.setTextSize(14);

        // One module ties the emoji button to the picker with closed and open backgrounds; its
        // bind data holds 130dp and 220dp converted to pixels.
        ArrayList<KeyBroadModuleSuitBean> mKeyBroadModuleSuitBeanList = new ArrayList<>();
        mKeyBroadModuleSuitBeanList.add(new KeyBroadModuleSuitBean().setOnclickView(buttonEmoji)
                .setKeyBroadChildrenLayout(mFaceView).setChange(true)
                .setOriginBackground(R.drawable.edit_input_emoji).setChangeBackground(R.drawable.edit_input_emoji_open)
                .setHeightType(100)
                .setmKeyBroadBindDataBean(new KeyBroadBindDataBean(DisplayUtils.dip2px(130), DisplayUtils.dip2px(220))));

        // Must come after every lookup above, since it hands the edit field, the listener and the
        // module list to the panel together.
        mKeyBroadMatchingSupporterLayout.attach(editInput, mKeyBroadListener, mKeyBroadModuleSuitBeanList);
        updateEditInputState();
    }


    /**
     * Reports each click to Tracker first, then dispatches by view id.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.cl_cancel:
                hideEditFragment();
                break;
            case R.id.buttonSend:
                doSendEditTextAction();
                break;

            case R.id.image_btn_fly_d:
                // Flips, persists and re-hints at once; the new value changes isFly, so the length
                // limit follows at the next keyboard change or send.
                boolean flySelectedState = !imageBtnFlyScreenBelow.isSelected();
                imageBtnFlyScreenBelow.setSelected(flySelectedState);
                MMKVUtils.Companion.getInstance().encode(STATE_IMAGE_BTN_FLY, flySelectedState);
                updateEditInputState();
                break;

            case R.id.clear_notice_btn:
                if (mainHandler != null) {
                    Message msg = mainHandler.obtainMessage(MSG_MODIFY_NOTICE);
                    msg.arg1 = NOTICE_TYPE_DELETE;
                    mainHandler.sendMessage(msg);
                }
                break;
        }
    }

    private int getEditLength() {
        int result = 0;
        if (!isModeLivingActivity() && isFly()) {
            result = TEXT_FLY_MAX;
        } else {
            result = TEXT_NORMAL_MAX;
        }
        return result;
    }

    /**
     * Returns "" when the view has no Context instead of failing.
     */
    private String getStringFromId(int id) {
        String s = "";
        Context c = getContext();
        if (c != null) {
            s = c.getResources().getString(id);
        }
        return s;
    }

    /**
     * Fly hint only for fly outside living mode; every other case gets the live hint.
     */
    private String getHint() {
        String hintStr = "";
        if (!isModeLivingActivity() && isFly()) {
            hintStr = StringUtils.getString(R.string.edit_input_fly_hint);
        } else {
            hintStr = StringUtils.getString(R.string.edit_input_live_hint);
        }
        return hintStr;
    }

    /**
     * 编辑框设置最大可输入值
     */
    private void setEditViewFilter(EditText editText, InputFilter... editInputFilters) {
        if (editText == null) {
            return;
        }
        editText.setFilters(editInputFilters);
    }

    /**
     * Whitespace-only text is refused with a toast chosen by mEditMode, but accepted text is sent
     * untrimmed.
     */
    private void doSendEditTextAction() {
        String keyString = editInput.getText().toString();
        if (keyString == null || keyString.trim().length() == 0) {
            if (mEditMode == EditMode.COMMENT) {
                ToastUtils.showToast(getContext(), getStringFromId(R.string.edit_input_comment_empty));
            } else if (mEditMode == EditMode.STICKER) {
                ToastUtils.showToast(getContext(), getStringFromId(R.string.edit_input_sticker_empty));
            } else if (mEditMode == EditMode.NOTICE) {
                ToastUtils.showToast(getContext(), getStringFromId(R.string.edit_input_notice_empty));
            }
            return;
        }
        sendOperation(keyString);
    }

    /**
     * Clears the field and mirror before handing the text over; with no listener nothing is sent
     * and the panel stays open.
     */
    private void sendOperation(String keyString) {
        clearEditText();
        if (listener != null) {
            listener.sendText(keyString, imageBtnFlyScreenBelow.isSelected());
            hideEditFragment();
        }


    }

    /**
     * Only "" is refused, so whitespace-only text is sent; msg must be non-null.
     */
    public void sendMsg(String msg) {
        if (!msg.isEmpty()) {
            sendOperation(msg);
        }
    }

    /**
     * 清除输入框文字
     */
    public void clearText() {
        setEditInputContent = "";
        if (editInput != null && editInput.getText() != null) {
            editInput.getText().clear();
        }
    }


    /**
     * 清除输入框
     */
    private void clearEditText() {
        // Unlike clearText, assumes editInput is already set.
        clearEditInputContent();
        if (editInput.getText() != null) {
            editInput.getText().clear();
        }
    }

    /**
     * The FlyCommentManager state wins when it equals 201 and a check bean exists; otherwise the
     * persisted toggle decides, defaulting to false.
     */
    private boolean isFly() {
        if (FlyCommentManager.getCheckKeyBroad() == 201) {
            if (FlyCommentManager.getInstance().getFlyScreenCheckBean() != null) {
                return true;
            }
        }

        return MMKVUtils.Companion.getInstance().decodeBool(STATE_IMAGE_BTN_FLY);
    }

    /**
     * Reads the toggle's selected state directly rather than isFly, so the FlyCommentManager state
     * plays no part here.
     */
    private void updateEditInputState() {
        if (imageBtnFlyScreenBelow.isSelected()) {
            editInput.setHint(StringUtils.getString(R.string.edit_input_fly_hint));
        } else {
            editInput.setHint(StringUtils.getString(R.string.edit_input_hint));
        }
    }

    private void sendHotWords(String hotWord) {
        sendMessage(hotWord);
        controlSendEnable(true);
    }

    /**
     * Builds a SEND_REPLY_CODE message without clearing or hiding the field; it is lost if
     * mainHandler is null. In watch mode with fly on, the send button stays disabled until
     * controlSendEnable(true) or a finished cooldown enables it again.
     */
    public void sendMessage(String mString) {
        Message message = new Message();
        message.what = SEND_REPLY_CODE;
        message.arg1 = TEXT_NORMAL;
        message.arg2 = TEXT_HOTWORD;
        if (!isModeLivingActivity() && isFly()) {
            setInputLength(TEXT_FLY_MAX, TEXT_FLY_MAX);
            if (isModeWatchActivity()) {
                controlSendEnable(false);
            }
            message.arg1 = TEXT_FLY;
            if (mString.length() > TEXT_ALL_FLY_MAX) {
                mString = mString.substring(0, Math.min(mString.length(), TEXT_FLY_MAX));
            }
        } else {
            setInputLength(TEXT_NORMAL_MAX, TEXT_NORMAL_MAX);
        }
        editInput.setHint(getHint());
        message.obj = mString;
        if (mainHandler != null) {
            mainHandler.sendMessage(message);
        }
    }

    private SimpleDraweeView titleCardDraweeView;
    private TextView titleCardtext;

    /**
     * Gates requestHotwordList in showDialog and only matters in watch mode.
     */
    private boolean canShowHotword = false;

    public void setShowHotword(boolean canShow) {
        canShowHotword = canShow;
    }


    private boolean isLandscape = false;

    /**
     * triggerHotWord becomes showDialog's first parameter, which sets the no-extract IME flag and
     * isLandscape.
     */
    public void showToSay(boolean triggerHotWord) {
        showDialog(triggerHotWord, true);
    }

    /**
     * Marks the view open, creates the dialog once, fades the panel in and notifies
     * mShowHideListener; hide undoes these steps.
     */
    private void showDialog(boolean isLandscape, boolean needRequestHotword) {
        isOpen = true;
        setFinalEnd(false);
        // The dialog is built lazily with getContext() cast to Activity, so this view must sit in
        // an Activity context.
        if (mLiveRoomKeyBroadDialog == null) {
            mLiveRoomKeyBroadDialog = new LiveRoomKeyBroadDialog((Activity) getContext(), this);
            mLiveRoomKeyBroadDialog.setOnDismissListener(new MyOnDismissListener(this));
        }
        // Only in watch mode does the toggle get resynced to isFly before showing.
        if (needRequestHotword && isModeWatchActivity()) {
            imageBtnFlyScreenBelow.setSelected(isFly());
        }
        mLiveRoomKeyBroadDialog.showType(isModeLivingActivity(), needRequestHotword);
        if (isModeWatchActivity() && canShowHotword) {
            requestHotwordList(uid, liveID);
        }
        // The flag is set only when true; nothing in this class clears it later.
        if (isLandscape) {
            editInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        this.isLandscape = isLandscape;
        setVisibility(VISIBLE);
        getmKeyBroadMatchingSupporterLayout().animate().alpha(1.0f).setDuration(500L).start();
        if (mShowHideListener != null) {
            mShowHideListener.onShow();
        }
    }

    private void showAnimation() {
        mKeyBroadMatchingSupporterLayout.animate().alpha(0.0f).alphaBy(1.0f).setDuration(400).start();
    }

    /**
     * Empties the field before showing, while showToSay keeps whatever text is there.
     */
    public void show(boolean triggerHotWord) {
        editInput.setText("");
        showDialog(triggerHotWord, true);
    }

    /**
     * Before the panel exists there is nothing to hide, so the call is ignored.
     */
    public void hideEditFragment() {
        if (isCreateKeyBroadPanel) {
            hide();
        }
    }

    public String getInputText() {
        if (editInput != null && editInput.getText() != null) {
            return editInput.getText().toString();
        }
        return "";
    }

    public boolean isOpen() {
        return isOpen;
    }

    private boolean isOpen = false;


    /**
     * Seconds left in the current cooldown; handleMessage decrements it each tick.
     */
    private int coolingTime;

    private int heightWithoutHotword = 0;
    private boolean isKeyBoardShow = false;

    private long mLastHotWordSendTime = -1;

    public boolean isHotwordLoading = false;

    public void getHeightWithoutHotword(boolean isKeyBoardShow, int heightWithoutHotword) {
        this.heightWithoutHotword = heightWithoutHotword;
        this.isKeyBoardShow = isKeyBoardShow;
    }

    private void requestHotwordList(String uid, String liveid) {
        if (isHotwordLoading) {
            return;
        }
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            isHotwordLoading = false;
        }
    }

    /**
     * The current text goes to close before the NOTICE and STICKER drafts are cleared, so the
     * callback still sees it. Cancelling the dialog fires its dismiss listener, which calls
     * hideEditFragment, so hide can run a second time; by then isShowing is false and the dialog
     * is not cancelled again.
     */
    private void hide() {
        isOpen = false;
        setVisibility(GONE);
        // Resetting this lets the next setBottomViewHeight fade the filler in again.
        isFirstBottomViewShow = true;
        bottomView.animate().alpha(0.0F).setDuration(0L).start();
        getmKeyBroadMatchingSupporterLayout().animate().alpha(0.0f).setDuration(0L).start();
        if (mLiveRoomKeyBroadCallBack != null) {
            mLiveRoomKeyBroadCallBack.OnSoftKeyboardStateChangedForOther(false, 0);
        }
        if (mLiveRoomKeyBroadCallBack != null) {
            mLiveRoomKeyBroadCallBack.close(editInput.getText().toString());
        }
        if (mKeyBroadMatchingSupporterLayout != null) {
            mKeyBroadMatchingSupporterLayout.close(editInput, true);
        }
        if (mLiveRoomKeyBroadDialog != null && mLiveRoomKeyBroadDialog.isShowing()) {
            mLiveRoomKeyBroadDialog.cancel();
        }

        // COMMENT drafts survive a hide; notice and sticker text does not.
        if (mEditMode != EditMode.COMMENT) {
            clearText();
        }
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
        }

        if (mShowHideListener != null) {
            mShowHideListener.onHide();
        }
    }

    public KeyBroadMatchingSupporterLayout getmKeyBroadMatchingSupporterLayout() {
        return mKeyBroadMatchingSupporterLayout;
    }

    /**
     * Holds the view only weakly, so a dismissed dialog does not keep it reachable.
     */
    public static final class MyOnDismissListener implements DialogInterface.OnDismissListener {

        private final WeakReference<EditInputView> editInputViewRef;

        public MyOnDismissListener(EditInputView view) {
            this.editInputViewRef = new WeakReference<>(view);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (editInputViewRef != null && editInputViewRef.get() != null) {
                editInputViewRef.get().hideEditFragment();
            }
        }
    }

    /**
     * Ignored in living mode. Trace: -3 is clamped to 0 and the button is enabled at once; 0
     * enables directly; 5 starts the countdown at 5 and sets sendCooling.
     */
    public void startSendCooling(int coolingTime, String mEditInputType) {
        if (isModeLivingActivity()) {
            return;
        }
        if (coolingTime != 0) {
            if (coolingTime < 0) {
                coolingTime = 0;
            }
            this.coolingTime = coolingTime;
            if (coolingTime > 0) {
                // sendToTarget queues the first tick without delay, and handleMessage then
                // reschedules each later tick one second apart.
                sendCoolingHandler.obtainMessage(MSG_START_SEND_COOL_COUNT, coolingTime).sendToTarget();
                sendCooling = true;
                return;
            }
        }
        controlSendEnable(true);
    }

    /**
     * The living-mode button is never disabled here, which also keeps sendMessage's disable from
     * applying there.
     */
    public void controlSendEnable(boolean enable) {
        if (isModeLivingActivity()) {
            return;
        }
        buttonSend.setEnabled(enable);
    }

    /**
     * Empty text, or a call before the button exists, leaves the label as it is.
     */
    public void setSendButtonText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (this.buttonSend == null) {
            return;
        }
        this.buttonSend.setText(text);
    }

    /**
     * Shows the dialog keeping the given text, unlike show, which clears first.
     */
    public void showSettingText(String text, boolean triggerHotWord) {
        editInput.setText(text);
        showDialog(triggerHotWord, true);
    }

    public void clearEditInputContent() {
        setEditInputContent = "";
    }

    /**
     * 加了@功能之后的AtUserEditText
     *
     * @param insertedText
     */
    public void setAtUserEditTextText(String insertedText) {
        if (!TextUtils.isEmpty(insertedText)) {
            editInput.setText(insertedText);
            editInput.setSelection(editInput.length());
            if (!isModeLivingActivity() && isFly()) {
                setInputLength(editInput.length() + TEXT_FLY_MAX, TEXT_FLY_MAX);
            } else {
                setInputLength(TEXT_NORMAL_MAX, TEXT_NORMAL_MAX);
            }
            editInput.setHint(getHint());
        }
    }

    public void setEditTextHintText(String hintText) {
        if (!TextUtils.isEmpty(hintText) && editInput != null) {
            editInput.setHint(hintText);
        }
    }

    public void setEditInputSeleter() {
        if (editInput != null) {
            editInput.setSelection(editInput.length());
        }
    }

    /**
     * Empty text is ignored rather than clearing the field; otherwise emoji codes become spans and
     * the cursor goes to the end.
     */
    public void setEditTextText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setEditInputContent = text;
            if (editInput != null) {
                SpannableString spanText = EmojiHelper.getInstance().getEmijiString(text);
                editInput.setText(spanText);
                editInput.setSelection(editInput.length());
            }
        }
    }

    public void editInputSetHint() {
        if (editInput != null) {
            editInput.setHint(getHint());
        }
    }

    public boolean isFinalEnd() {
        return isFinalEnd;
    }

    public void setFinalEnd(boolean isFinalEnd) {
        this.isFinalEnd = isFinalEnd;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    public void setLiveRoomKeyBroadCallBack(LiveRoomKeyBroadCallBack liveRoomKeyBroadCallBack) {
        this.mLiveRoomKeyBroadCallBack = liveRoomKeyBroadCallBack;
    }

    /**
     * uid and liveID are later passed to requestHotwordList from showDialog.
     */
    public void setInfo(String liveID, String uid, String viewerID, String proomId) {
        this.liveID = liveID;
        this.uid = uid;
        this.viewerID = viewerID;
        this.proomId = proomId;
    }

    private ShowHideListener mShowHideListener;

    public void setShowHideListener(ShowHideListener showHideListener) {
        this.mShowHideListener = showHideListener;
    }

    /**
     * Returns true when the panel was shown and is now hidden; isShown also needs every ancestor
     * to be visible.
     */
    public boolean backpressed() {
        if (isShown()) {
            hideEditFragment();
            return true;
        }
        return false;
    }

    /**
     * Ensures only the first sizing after each hide fades the filler in.
     */
    private boolean isFirstBottomViewShow = true;

    /**
     * 计算编辑框到键盘顶部的距离
     */
    private int getBarShowHeight() {

        return exittextLayout.getHeight();
    }


    /**
     * Non-positive or unchanged heights are ignored, so a closing keyboard reporting 0 keeps the
     * last height.
     */
    public void setBottomViewHeight(int height) {
        LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
        if (height > 0 && lp.height != height) {
            lp.height = height;
            bottomView.setLayoutParams(lp);
            if (isFirstBottomViewShow) {
                isFirstBottomViewShow = false;
                bottomView.animate().alpha(1.0F).setDuration(500L).start();
            }
        }
    }

    public void onDestroy() {
        barRelativeLayout = null;
        mInvisibleCallBack = null;
    }

    /**
     * Stays in NOTICE mode until showEditBar(true); the clear button is enabled only when a notice
     * already exists, and the limit drops to 25.
     */
    public void showAnnoucementEditBar(String noticeContent) {
        mEditMode = EditMode.NOTICE;
        setInputLength(TEXT_NOTICE_MAX, TEXT_NOTICE_MAX);
        if (mNoticeTopView != null) {
            mNoticeTopView.setVisibility(View.VISIBLE);
        }
        if (mClearNoticeBtn != null) {
            if (TextUtils.isEmpty(noticeContent)) {
                mClearNoticeBtn.setEnabled(false);
            } else {
                mClearNoticeBtn.setEnabled(true);
            }
        }
        editInput.setHint(StringUtils.getString(R.string.edit_input_notice_hint));
        if (TextUtils.isEmpty(noticeContent)) {
            clearEditInputContent();
            editInput.setText("");
        } else {
            setEditTextText(noticeContent);
        }
    }

    /**
     * Only the comment branch sets mEditMode; the other branch resets the limit and header but
     * keeps the current mode.
     */
    public void showEditBar(boolean isComment) {
        if (isComment) {
            mEditMode = EditMode.COMMENT;

            if (!isModeLivingActivity() && isFly()) {
                setInputLength(TEXT_FLY_MAX, TEXT_FLY_MAX);
                editInput.setHint(getHint());
            } else {
                setInputLength(TEXT_NORMAL_MAX, TEXT_NORMAL_MAX);
                editInput.setHint(StringUtils.getString(R.string.edit_input_comment_hint));
            }
            if (mNoticeTopView != null) {
                mNoticeTopView.setVisibility(View.GONE);
            }

        } else {
            setInputLength(TEXT_NORMAL_MAX, TEXT_NORMAL_MAX);
            if (mNoticeTopView != null) {
                mNoticeTopView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces every filter on the field. The first value is the real limit and the second is only
     * the number shown in the toast, so they can differ, as in setAtUserEditTextText.
     */
    public void setInputLength(int editInputLength, final int doSendMaxTxtLength) {
        if (editInput != null) {
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editInputLength) {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    int destLen = end - start;
                    int originalLen = dest.length() - (dend - dstart);
                    // Only insertions reach this branch, because deletions have an empty source
                    // and fall through to the plain length filter. Lengths are taken from the
                    // inserted range and the current text without the replaced range. Example: limit 140, 135 already
                    // typed, 10 pasted: the toast shows and 5 characters are kept.
                    if (destLen > 0 && destLen + originalLen > editInputLength) {
                        ToastUtils.showToast(getContext(), StringUtils.getString(R.string.edit_input_max_length, Integer.valueOf(doSendMaxTxtLength)));
                        // With room left, a plain insert keeps only what fits; an insert
                        // containing emoji is dropped whole so no emoticon code is cut in half.
                        // With no room, e.g. 25 of 25 typed, nothing is kept.
                        if (editInputLength > originalLen) {
                            int keep = editInputLength - originalLen;
                            if (destLen > keep && !EmojiHelper.hasEmoji(source.subSequence(start, end).toString())) {
                                return source.subSequence(start, start + keep);

                            }
                        }
                        return "";
                    }
                    // Deletions and inserts that fit fall back to the plain LengthFilter.
                    return super.filter(source, start, end, dest, dstart, dend);
                }
            }});
        }
    }

    /**
     * 获取当前编辑框模式是否是直播间
     *
     * @return true:直播间 false:观看去
     */
    public boolean isModeLivingActivity() {
        return mode == MODE_LIVING_ACTIVITY;
    }

    /**
     * 获取当前编辑框模式是否是观看区
     *
     * @return true:观看区 false:直播间
     */
    public boolean isModeWatchActivity() {
        return mode == MODE_WATCH_ACTIVITY;
    }

    public void setModeWatchActivity() {
        mode = MODE_WATCH_ACTIVITY;
    }

    /**
     * Watch mode is the default until setModeLivingActivity is called.
     */
    private int mode = MODE_WATCH_ACTIVITY;

    /**
     * Switching also calls showEditBar(false), which resets the limit to 140 and hides the notice
     * header.
     */
    public void setModeLivingActivity() {
        mode = MODE_LIVING_ACTIVITY;
        showEditBar(false);

    }

    /**
     * A null handler keeps the previous one; empty content leaves the field as it is, because
     * setEditTextText ignores it.
     */
    public void setReplyParas(Handler handler, String content) {
        if (handler != null) {
            this.mainHandler = handler;
        }
        setEditTextText(content);
    }


    /**
     * Delivers its messages to this view's handleMessage; onDetachedFromWindow clears its queue.
     */
    private WeakHandler sendCoolingHandler = new WeakHandler(this);
    /**
     * sendCooling is true while a countdown runs; sendCoolingPause stops updates to the button
     * without stopping the countdown.
     */
    private boolean sendCooling = false;
    private boolean sendCoolingPause = false;

    private void pauseSendCooling(boolean pause) {
        sendCoolingPause = pause;
        if (!sendCooling && coolingTime == 0) {
            buttonSend.setEnabled(true);
            buttonSend.setText(StringUtils.getString(com.bralefen.R.string.send));
            return;
        }
        if (pause) {
            buttonSend.setEnabled(true);
            buttonSend.setText(StringUtils.getString(com.bralefen.R.string.send));
        } else {
            buttonSend.setEnabled(false);
            buttonSend.setText(StringUtils.getString(R.string.edit_input_cooling, coolingTime));
        }
    }

    /**
     * 更新发送按钮
     */
    private void updateSendCoolingStatus(int coolingTime) {
        if (sendCoolingPause) {
            return;
        }
        if (coolingTime == 0) {
            // 发送冷却结束
            buttonSend.setEnabled(true);
            buttonSend.setText(StringUtils.getString(com.bralefen.R.string.send));
        } else {
            // 发送冷却中
            buttonSend.setEnabled(false);
            buttonSend.setText(StringUtils.getString(R.string.edit_input_cooling, coolingTime));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mFaceView != null) {
            hideEmojiLayout();
        }
        super.onDetachedFromWindow();
        if (sendCoolingHandler != null) {
            sendCoolingHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface ShowHideListener {
        void onHide();

        void onShow();
    }

    public interface Listener {
        boolean sendText(String content, boolean sendFly);
    }

    /**
     * Trace for 3: the label shows 3 and 2 is queued for a second later, then 1, then 0, which
     * enables the button and clears sendCooling, about three seconds in all.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_SEND_COOL_COUNT:
                int count = (Integer) msg.obj;
                updateSendCoolingStatus(count);
                if (count > 0) {
                    coolingTime = --count;
                    sendCoolingHandler.sendMessageDelayed(sendCoolingHandler.obtainMessage(MSG_START_SEND_COOL_COUNT, count), 1000);
                } else {
                    sendCooling = false;
                }
                break;
            // The string in obj goes through sendOperation, so the field is cleared and, with a
            // listener set, the panel hides.
            case SEND_DELAY_REPLY_CODE:
                String discardContent = (String) msg.obj;
                if (!TextUtils.isEmpty(discardContent)) {
                    sendOperation(discardContent);
                }
                break;
        }
    }

    private Listener listener;


    /**
     * Only IME_ACTION_SEND is handled, and it goes through the same empty check as the send
     * button.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (EditorInfo.IME_ACTION_SEND == actionId) {
            doSendEditTextAction();
            return true;
        }
        return false;
    }

    /**
     * Always returns false, even after a send, and prints any exception from the view instead of
     * passing it on.
     */
    public static class ImOnEditorActionListener implements TextView.OnEditorActionListener {
        public WeakReference<EditInputView> mWeakReference;

        public ImOnEditorActionListener(EditInputView editInputView) {
            mWeakReference = new WeakReference<EditInputView>(editInputView);
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            try {
                if (mWeakReference != null && mWeakReference.get() != null) {
                    mWeakReference.get().onEditorAction(v, actionId, event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }


    private KeyBroadLayout mKeyBroadLayout;
    private RelativeLayout exittextLayout;

    @Override
    public void onEmojiSelected(String onEmojiSelected) {
        LivingLog.d("EditInputView", "onEmojiSelected" + onEmojiSelected);
        Editable editable = editInput.getEditableText();
        if (onEmojiSelected.equals("/DEL")) {
            editInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int selectionStart = editInput.getSelectionStart();
            int selectionEnd = editInput.getSelectionEnd();
            // Math.max turns a start of -1 into 0.
            editable.replace(Math.max(selectionStart, 0), selectionEnd, onEmojiSelected);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        LivingLog.d(TAG, "onStickerSelected. category: " + categoryName + ", item: " + stickerName);

    }

    /**
     * 隐藏表情布局
     */
    private void hideEmojiLayout() {
        ThreadUtils.removewRunnable(showEmojiRunnable);

        if (mFaceView != null) {
            mFaceView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示表情布局
     */
    private void showEmojiLayout() {
        ThreadUtils.runOnUiThreadDelay(showEmojiRunnable, 200);
        mFaceView.setVisibility(View.VISIBLE);
        mFaceView.show(this);
    }


    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            mFaceView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * editInput获取焦点弹出软键盘
     */
    private void showSoftInput(EditText editInput) {
        if (editInput != null) {
            editInput.requestFocus();
            InputMethodManager imm2 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.showSoftInput(editInput, 0);
        }
    }


    /**
     * Clicks the emoji button in code, so whatever handler the panel attached to it runs; the
     * mirrored text is then put back with spans and the cursor at the end.
     */
    public void showFacePanel() {
        if (isCreateKeyBroadPanel) {
            buttonEmoji.performClick();
            if (!TextUtils.isEmpty(setEditInputContent)) {
                SpannableString spannableString = EmojiHelper.getInstance().getEmijiString(setEditInputContent);
                editInput.setText(spannableString);
                editInput.setSelection(editInput.length());
            }
        }
    }

    /**
     * The click goes through onClick, so this flips the fly toggle rather than turning it on, and
     * persists the new value.
     */
    public void showFlyScreenPanel() {
        if (isCreateKeyBroadPanel) {
            LivingLog.e("tgbyhndialog", "mmmmmmm");
            imageBtnFlyScreenBelow.performClick();
            if (!TextUtils.isEmpty(setEditInputContent)) {
                SpannableString spannableString = EmojiHelper.getInstance().getEmijiString(setEditInputContent);
                editInput.setText(spannableString);
                editInput.setSelection(editInput.length());
            }
        }
    }

    /**
     * Fly uses the panel's own keyboard call; otherwise it opens the keyboard directly, sets the
     * FlyCommentManager value to 200 and deselects the toggle without writing it to MMKV.
     */
    public void showSystemPanel() {
        if (isCreateKeyBroadPanel) {
            if (isFly()) {
                mKeyBroadMatchingSupporterLayout.showSoftInput(editInput);
            } else {
                showSoftInput(editInput);
                FlyCommentManager.setCheckKeyBroad(200);
                imageBtnFlyScreenBelow.setSelected(false);
            }

            if (!TextUtils.isEmpty(setEditInputContent)) {
                SpannableString spannableString = EmojiHelper.getInstance().getEmijiString(setEditInputContent);
                editInput.setText(spannableString);
                editInput.setSelection(editInput.length());
            }
        }
    }

    /**
     * Shows the view before filling it; nothing happens if the panel has not been created.
     */
    public void showQuickestMsgView(List<String> messages) {
        if (mMsgView != null) {
            mMsgView.setVisibility(View.VISIBLE);
            mMsgView.showMessages(messages, false);
        }
    }

    public void setScrollController(ScrollController sc) {
    }


}
