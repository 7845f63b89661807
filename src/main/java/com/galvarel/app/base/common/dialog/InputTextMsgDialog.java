/*
 * Provides a full-screen landscape chat input dialog with a text field, a send button and an emoji
 * panel that takes the place of the soft keyboard. A layout-change listener compares the window's
 * visible frame with the root view height to decide whether the keyboard is up. It stores that in
 * isShowKeyboard, sizes the panel to the keyboard's height, and shows or hides the panel through
 * setIvEmojiSelected. The send button requires a logged-in user, then clears the field, dismisses,
 * and passes the trimmed text to the registered OnTextSendListener. Views, the InputMethodManager
 * and every listener are set up in onCreate, so show(boolean) and dismiss depend on a first show
 * having run it.
 */
package com.galvarel.app.base.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.EmojiDataProvider;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.widget.chat.LandscapeEmojiItemAdapter;
import com.galvarel.app.base.baselib.widget.chat.LandscapeEmojiLayout;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.baselib.R;

import java.util.List;

/*********************************************************************************************************************
 EditText dialog
 在绘制过程中getHeight返回值有可能是 0
 所以表情面板的默认高度在 post 之后再读取
 **********************************************************************************************************************/
public class InputTextMsgDialog extends Dialog {

    private Context mContext;
    private EditText messageTextView;
    private OnTextSendListener mOnTextSendListener;
    private TextView confirmBtn;
    private InputMethodManager imm;

    private int mLastDiff = 0;
    private LandscapeEmojiLayout layoutEmoji;
    private ImageView ivEmoji;
    /**
     * Emoji panel height in pixels, used whenever the keyboard is hidden. The value 100 holds only
     * until the runnable posted in onCreate reads the panel's laid-out height.
     */
    private int emojidefaultHeight = 100;
    /**
     * The keyboard state last seen by the layout listener. The listener acts only when a new
     * reading differs from it, and dismiss resets it to false.
     */
    private boolean isShowKeyboard;

    private ViewGroup layoutContent;
    @Override
    public void show() {
        super.show();
    }

    /**
     * Sets the window's soft input mode before showing. After show has run onCreate on first use
     * and bound the views, this focuses or unfocuses the field, and selects the emoji icon when
     * the keyboard is not wanted.
     */
    public void show(boolean isShowKeyboard) {
        if (getWindow() != null) {
            if (isShowKeyboard) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // 显示键盘
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 影藏键盘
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
    }

    /**
     * text send listener.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputTextMsgDialog(Context context) {
        this(context, R.style.InputTextDialog);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Known emoji strings, loaded when the dialog is constructed; isEndWithEmoji checks
     * two-character endings against this list.
     */
    private List<String> emojis = EmojiDataProvider.providerEmoji();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text);
        // When the context is an Activity, the hosting activity is switched to landscape; any
        // other context leaves the orientation as it is.
        if (mContext instanceof Activity) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置横屏
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setCancelable(true);
        View rlOutsideView = findViewById(R.id.rl_outside_view);
        // Tapping outside the input area hides the keyboard, clears the text and dismisses. imm is
        // assigned further down in onCreate, and the click can only arrive after onCreate ends, so
        // it is set by then.
        rlOutsideView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        messageTextView = (EditText) findViewById(R.id.edit_chat);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);

        ivEmoji = findViewById(R.id.ivEmoji);

        confirmBtn = (TextView) findViewById(R.id.btn_sendChat);
        layoutEmoji = findViewById(R.id.layout_emoji2);
        layoutEmoji.post(new Runnable() {
            @Override
            public void run() {
                emojidefaultHeight = layoutEmoji.getHeight();
            }
        });
        layoutContent = findViewById(R.id.layout_content);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the click only opens the login screen through ARouter; the
                // dialog stays open and the typed text is kept.
                if (!LoginManager.isLogin()) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                    return;
                }
                // The text is read and trimmed before dismiss clears the field, so the listener
                // still receives it after the dialog is gone. Input made only of spaces counts as
                // empty and shows a toast instead.
                String chatText = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(chatText)) {
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                    if (mOnTextSendListener != null) {
                        mOnTextSendListener.onTextSend(chatText);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.send_content_not_empty), Toast.LENGTH_LONG).show();
                }
                messageTextView.setText(null);
            }
        });

        messageTextView.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // SEND only dismisses and returns false, so the action is not consumed. DONE with
                // any text, even spaces, hides the keyboard and dismisses, while empty text shows
                // a toast. Neither path calls the send listener.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        return false;
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if (messageTextView.getText().length() > 0) {
                            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                            dismiss();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.input_content_not_empty), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });
        final LinearLayout rldlgview = (LinearLayout) findViewById(R.id.ll_button_edit);
        // 监听虚拟键盘的高度
        layoutContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The keyboard height is the root view height minus the bottom of the visible
                // frame. Example: a root height of 1080 and an r.bottom of 700 give 380, so the
                // keyboard counts as shown and the panel becomes 380 px tall. A difference of 10
                // or less counts as hidden.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                Log.d("zjp", "r.bottom="+r.bottom+"heightDifference="+heightDifference);

                boolean isKeyboardShown = heightDifference > 10;

                // The listener acts only when the state changes, because setLayoutParams below
                // triggers another layout pass and so another call here. With no change, the panel
                // is left alone.
                if (isKeyboardShown != isShowKeyboard) {
                    isShowKeyboard = isKeyboardShown;
                    // While the keyboard is up, the panel is transparent yet sized to the
                    // keyboard's height. Once the keyboard hides, the panel turns opaque at its
                    // default height.
                    setIvEmojiSelected(!isShowKeyboard);

                    ViewGroup.LayoutParams params = layoutEmoji.getLayoutParams();

                    if (isShowKeyboard) { // 如果软键盘显示了
                        params.height = heightDifference; // 软键盘高度
                    } else {
                        params.height = emojidefaultHeight;
                    }
                    layoutEmoji.setLayoutParams(params);
                }

                mLastDiff = heightDifference;


            }
        });

        // Clicks that reach the row container itself hide the keyboard and dismiss the dialog.
        rldlgview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });

        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is selected while the keyboard is hidden. When it is unselected, a tap
                // hides the keyboard, so the layout listener selects the icon and reveals the
                // panel. When it is selected, a tap focuses the field and forces the keyboard up.
                if (!v.isSelected()) {
                    messageTextView.clearFocus();
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                } else {
                    messageTextView.requestFocus();
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        layoutEmoji.setOnEmojiClickListener(new LandscapeEmojiItemAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                // The chosen emoji is inserted at the selection start, and any text after that
                // point moves right.
                int index = messageTextView.getSelectionStart();
                Editable editable = messageTextView.getEditableText();
                if (editable != null) {
                    editable.insert(index, emoji);
                }
            }
        });
        layoutEmoji.setOnEmojiDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int index = messageTextView.getSelectionStart();
                    Editable editable = messageTextView.getEditableText();
                    if (editable != null) {
                        String content = editable.toString();
                        // Deletes two characters before the cursor when the text from
                        // SubStringUtil.subString ends in a listed emoji, and one otherwise. At
                        // cursor 0 the delete range starts below zero, so the Editable throws and
                        // the catch leaves the text unchanged.
                        boolean isEndWithEmoji = isEndWithEmoji(SubStringUtil.subString(content, index));
                        if (isEndWithEmoji) {
                            editable.delete(index - 2, index);
                        } else {
                            editable.delete(index - 1, index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first and its state is reset afterwards; the keyboard is hidden
        // only if the listener last saw it up. Resetting the panel to emojidefaultHeight means a
        // later show starts from the default size. A call made before onCreate has bound the views
        // ends in the catch.
        super.dismiss();
        try {
            if (this.isShowKeyboard) {
                messageTextView.clearFocus();
                this.imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            }
            if (messageTextView != null) {
                messageTextView.setText("");
            }
            mLastDiff = 0;
            isShowKeyboard = false;

            ViewGroup.LayoutParams params = layoutEmoji.getLayoutParams();
            params.height = emojidefaultHeight;
            layoutEmoji.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听
     */
    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    /**
     * isDefault true marks the icon selected and makes the panel fully opaque. False hides the
     * panel with zero alpha while it keeps its size and place.
     */
    private void setIvEmojiSelected(boolean isDefault) {
        ivEmoji.setSelected(isDefault);
        if (isDefault) {
            layoutEmoji.setAlpha(1f);
        } else {
            layoutEmoji.setAlpha(0f);
        }
    }

    /**
     * Takes the last two characters of content, the length assumed for each listed emoji. Content
     * shorter than two characters gives a negative start, so substring throws and the method
     * returns false.
     */
    private boolean isEndWithEmoji(String content) {
        try {
            String end = TextUtils.substring(content, content.length() - 2, content.length());
            if (emojis.contains(end)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
