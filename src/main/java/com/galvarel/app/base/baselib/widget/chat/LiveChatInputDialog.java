/*
 * Full-screen dialog that hosts a supplied LiveChatNewLayout for typing chat messages and switches
 * between the soft keyboard and an EmojiLayout panel below it. The host reports keyboard changes
 * through processKeyboardChangedEvent. That method sizes the emoji panel to the keyboard while
 * typing and shows it at its measured default height in emoji mode; the emoji icon's selected
 * state records which mode is active. Content height changes are posted on a LiveEventBus channel
 * keyed by the context's hash code, and 0 is posted on dismiss. show and showNickName set the soft
 * input mode, focus and nickname prefix for each opening.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvarel.app.base.baselib.data.EmojiDataProvider;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.List;

public class LiveChatInputDialog extends Dialog {
    private ViewGroup layoutContent;
    private Context mContext;
    private boolean isShowKeyboard;
    private EditText messageTextView;
    private InputMethodManager imm;
    private View ivEmoji;
    private EmojiLayout layoutEmoji;
    /**
     * Fallback height in pixels until the task posted in initView stores the panel's laid-out
     * height.
     */
    private int emojidefaultHeight = 100;
    private List<String> emojis = EmojiDataProvider.providerEmoji();
    private LiveChatNewLayout chatNewLayout;

    public LiveChatInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * This is the only constructor that sets chatNewLayout, which onCreate adds to the layout and
     * takes the edit text and emoji icon from.
     */
    public LiveChatInputDialog(Activity context, LiveChatNewLayout chatNewLayout) {
        this(context, R.style.LiveInputTextDialog);
        this.chatNewLayout = chatNewLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_input_text);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        win.setAttributes(lp);
        setCancelable(true);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // initView must run before bindEvent, which attaches listeners to the views it looks up.
        initView();
        bindEvent();
    }

    private void initView() {
        ViewGroup rootView = findViewById(R.id.layout_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(chatNewLayout, params);
        messageTextView = chatNewLayout.getEditTextView();
        ivEmoji = chatNewLayout.getEmojiIconView();
        layoutEmoji = findViewById(R.id.layout_emoji2);
        //缓存表情列表的默认高度.
        layoutEmoji.post(new Runnable() {
            @Override
            public void run() {
                emojidefaultHeight = layoutEmoji.getHeight();
            }
        });
        layoutContent = findViewById(R.id.layout_content);
    }

    private void bindEvent() {
        //监听输入框位置.
        layoutContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            private Rect lastRect = new Rect();
            private int offset = 0;
            // Starts at -1 so the first layout pass while showing always posts a height.
            private int lastHeight = -1;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = layoutContent.getHeight();
                if (height != lastHeight && isShowing()) {
                    lastHeight = height;
                    // Posts the chat layout's height, not the content's, each time the content
                    // height changes while the dialog is showing.
                    LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + mContext.hashCode(), Integer.class).post(chatNewLayout.getHeight());
                }
            }
        });
        ivEmoji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selected means emoji mode. Entering it drops focus and hides the keyboard, and
                // the panel appears once processKeyboardChangedEvent reports the keyboard hidden
                // while the icon is selected. Leaving it refocuses the input and forces the
                // keyboard up.
                boolean isSelect = v.isSelected();
                v.setSelected(!isSelect);
                if (!isSelect) {
                    //显示表情
                    messageTextView.clearFocus();
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);

                } else {
                    //隐藏表情
                    messageTextView.requestFocus();
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                }
            }
        });
        // Inserts at the message view's selection start without needing focus. Emoji mode clears
        // focus, and the panel's default handler only writes to a focused EditText.
        layoutEmoji.setOnEmojiClickListener(s1 -> {
            int selectionEnd = messageTextView.getSelectionStart();
            Editable editableText = messageTextView.getEditableText();
            if (editableText != null) {
                editableText.insert(selectionEnd, s1);
            }
        });
        //这里我们需要覆写一个删除的逻辑
        layoutEmoji.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // A synthetic delete key-down goes through the edit text's own key dispatch,
                    // so any delete handling it has applies here as well.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    messageTextView.dispatchKeyEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //点击外部区域时隐藏键盘并关闭
        findViewById(R.id.rl_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignored until onCreate has run, and any orientation other than portrait closes the dialog.
     * When the keyboard shows, the panel takes its height but stays transparent, so the input row
     * keeps its place. When the keyboard hides, emoji mode shows the panel at its default height;
     * otherwise the dialog closes.
     */
    public void processKeyboardChangedEvent(int keyboardHeight, boolean isShowing) {
        if (layoutEmoji == null) {
            return;
        }
        Resources resource = mContext.getResources();
        if (resource == null || resource.getConfiguration() == null) {
            return;
        }
        //如果这时候方向改变了.需要隐藏本dialog.
        int orientation = resource.getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        // Remembered so dismiss knows whether to hide the keyboard.
        isShowKeyboard = isShowing;
        ViewGroup.LayoutParams layoutParams = layoutEmoji.getLayoutParams();
        if (isShowKeyboard) {
            setIvEmojiSelected(false);
            layoutParams.height = keyboardHeight;
        } else {
            if (ivEmoji.isSelected()) {
                setIvEmojiSelected(true);
                layoutParams.height = emojidefaultHeight;
            } else {
                if (isShowing()) {
                    dismiss();
                }
            }
        }

        layoutEmoji.setLayoutParams(layoutParams);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The soft input mode is set before showing, so the window opens with the keyboard state
     * wanted. show() runs onCreate on its first call, so the views used below exist by then. The
     * icon is selected exactly when no keyboard is requested, which opens the dialog in emoji
     * mode.
     */
    public void show(boolean isShowKeyboard) {
        if (getWindow() != null) {
            if (isShowKeyboard) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        show();
        if (isShowKeyboard) {
            if (messageTextView != null) {
                messageTextView.requestFocus();
            }
        } else {
            if (messageTextView != null) {
                messageTextView.clearFocus();
            }
        }
        setIvEmojiSelected(!isShowKeyboard);
        setOnShowEvent();
    }

    // 显示评论文本框
    public void showNickName(boolean isShowKeyboard, String nickName) {
        // Same flow as show(boolean), but the nickname gets an "@" in front; a null nickname gives
        // "@null".
        if (getWindow() != null) {
            if (isShowKeyboard) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        show();
        if (isShowKeyboard) {
            if (messageTextView != null) {
                messageTextView.requestFocus();
            }
        } else {
            if (messageTextView != null) {
                messageTextView.clearFocus();
            }
        }
        setIvEmojiSelected(!isShowKeyboard);
        setOnShowEvent(nickName);
    }

    private void setOnShowEvent(String nickName) {
        if (chatNewLayout != null) {
            try {
                chatNewLayout.setNickName("@" + nickName);
            } catch (Exception e) {
                // A failure is only logged through Logan, so the already shown dialog stays open.
                Logan.d("justin2", "e:" + e.toString());
            }
        }
    }

    private void setOnShowEvent() {
        if (chatNewLayout != null) {
            chatNewLayout.setNickName("");
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. The reset that follows is wrapped in a try, so a failure there
        // still lets the nickname clear and the 0 height post go out.
        super.dismiss();
        try {
            if (isShowKeyboard) {
                messageTextView.clearFocus();
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            }
            // Clearing the text makes each opening start empty.
            messageTextView.setText("");
            isShowKeyboard = false;
            //恢复默认高度
            ViewGroup.LayoutParams layoutParams = layoutEmoji.getLayoutParams();
            layoutParams.height = this.emojidefaultHeight;
            layoutEmoji.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chatNewLayout != null) {
            chatNewLayout.setNickName("");
        }
        // Posts 0 on the same channel the layout listener uses, marking that the input no longer
        // takes any height.
        LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + mContext.hashCode(), Integer.class).post(0);
    }

    /**
     * Alpha only hides the panel. It keeps its layout height, which is how sizing it to the
     * keyboard reserves space.
     */
    private void setIvEmojiSelected(boolean selected) {
        ivEmoji.setSelected(selected);
        if (selected) {
            layoutEmoji.setAlpha(1);
        } else {
            layoutEmoji.setAlpha(0);
        }

    }


}
