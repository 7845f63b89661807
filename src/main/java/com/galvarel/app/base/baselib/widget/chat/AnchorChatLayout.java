/*
 * Chat input bar for a live room: an EditText with an emoji panel, send, gift and VIP buttons, and
 * a horizontal row for picking text colors. A global layout listener, added on attach and removed
 * on detach, measures the soft keyboard from the window's visible frame, keeps isKeyboardShow and
 * isEmoShow in step, stores the keyboard height and resizes the emoji panel through changeLayout.
 * The emoji icon and outside taps switch between keyboard and emoji panel. Both open-state hooks
 * lead to changeSendGiftShow and to showing or hiding the color row, and login state decides
 * whether the input can be edited at all.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.utils.SizeFilterWithTextAndLetter;
import com.galvarel.app.base.baselib.base.adapter.LiveChatColorAdapter;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The protected hooks (init, onKeyboardStateChange, onEmojiboardStateChange, showTxtColor,
 * hideTxtColor) can be overridden; init runs from the constructor, before any subclass field
 * initializers.
 */
public class AnchorChatLayout extends FrameLayout {
    /**
     * Each flag is written by the layout listener, changeEmoLayout or emoOutsideClick, and both
     * are read by changeSendGiftShow and changeLayout.
     */
    private boolean isEmoShow = false;
    private boolean isKeyboardShow = false;
    protected EditText inputEt;
    protected ImageView emoIconIv;
    protected ViewGroup layoutSend;
    private TextView sendTv;
    protected ViewGroup layoutGift;
    protected ViewGroup layoutVip;
    private EmojiLayout emoLayout;
    /**
     * Starts from the height stored under SP_KEYBOARD_HEIGHT and is overwritten whenever the
     * listener measures a keyboard taller than its threshold.
     */
    private int mKeyboardHeight = 0;
    /**
     * The keyboard height changeLayout last acted on; an equal height makes it return early, and
     * it is reset to 0 when neither keyboard nor panel is shown.
     */
    private int lastHeight = 0;
    private int defaultEmoHeight = 0;
    private LinearLayout hostContainerLl;
    protected RelativeLayout rlBarrage;
    protected RecyclerView rvTxtColor;
    protected RelativeLayout rlTxtColor;
    /**
     * The color click handler indexes into this list, and showTxtColor shows the row only when it
     * has entries.
     */
    protected List<ChatTxtColor.ColorList> txtColors = new ArrayList<>();
    protected LiveChatColorAdapter colorAdapter;
    /**
     * Stays null until setCurrentChatColor gets a non-null color; while null, setChatTxtColor
     * leaves the text color alone.
     */
    protected ChatTxtColor.ColorList currentColor = null;
    protected boolean isVip = false;
    private OnChatColorItemSelectListener onChatColorItemSelectListener;
    private OnKeyboardStateChangeListener onKeyboardStateChangeListener;
    /**
     * Kept as one final instance so onDetachedFromWindow removes exactly the listener that
     * onAttachedToWindow added.
     */
    private final KeyboardOnGlobalChangeListener keyboardListener = new KeyboardOnGlobalChangeListener();

    public AnchorChatLayout(@NonNull Context context) {
        super(context);
        // init must run first because initEvent uses the views it finds.
        init();
        initEvent();
    }

    public AnchorChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public AnchorChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_chat_input, this, true);
        inputEt = findViewById(R.id.et_chat_input);
        emoIconIv = findViewById(R.id.iv_chat_emo_icon);
        layoutSend = findViewById(R.id.layoutSend);
        sendTv = findViewById(R.id.tv_chat_send);

        layoutGift = findViewById(R.id.layoutGift);
        layoutVip = findViewById(R.id.layoutVip);
        emoLayout = findViewById(R.id.layout_chat_emo);
        hostContainerLl = findViewById(R.id.ll_host_container);
        emoLayout.bindEditText(inputEt);
        inputEt.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});
        defaultEmoHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_246);
        // Stored height from an earlier measurement; changeLayout uses it until the listener
        // measures a new one.
        mKeyboardHeight = SpUtil.getInt("SP_KEYBOARD_HEIGHT");
        // 添加选择文字颜色
        rlBarrage = findViewById(R.id.rl_barrage);
        rlTxtColor = findViewById(R.id.rl_txt_color);
        rvTxtColor = findViewById(R.id.rv_txt_color);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTxtColor.setLayoutManager(linearLayoutManager);
        colorAdapter = new LiveChatColorAdapter(txtColors);
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is told about every tapped color, even a locked one; a status other
                // than "1" only shows the nobility text as a toast when it is non-empty and leaves
                // the marking unchanged. Otherwise all click flags are cleared and the tapped one
                // set, so one item is marked. currentColor and the input color are not changed
                // here.
                if (position < txtColors.size()) {
                    ChatTxtColor.ColorList colorList = txtColors.get(position);
                    String nobility = colorList.getNobility();
                    if (onChatColorItemSelectListener != null) {
                        onChatColorItemSelectListener.onItemSelect(colorList);
                    }
                    if (!"1".equals(colorList.getStatus())) {
                        if (!TextUtils.isEmpty(nobility)) {
                            ToastUtils.showToast(nobility + getContext().getString(R.string.caise_dumu));
                        }
                        return;
                    }
                    for (ChatTxtColor.ColorList item : txtColors) {
                        item.setClick(false);
                    }
                    txtColors.get(position).setClick(true);
                    colorAdapter.notifyDataSetChanged();
                }
            }
        });
        rvTxtColor.setAdapter(colorAdapter);
        // Runs last so hint, gravity and focusability match the login state once the views exist.
        setLoginText();

    }

    private void initEvent() {
        SoftInputUtils.addFilterView(hostContainerLl, emoLayout);
        // emoOutsideClick is the handler handed to SoftInputUtils for taps outside the registered
        // views.
        SoftInputUtils.setOnTouchOutsideListener(emoOutsideClick);
        inputEt.addTextChangedListener(new SimpleTextWatcher() {
            // Extra gap added to the height cap.
            private int offsetHeight = DensityUtil.dip2px(getContext(), 6.0F);//上下文字间隙 6dp
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Uses the untrimmed text, so whitespace alone enables send even though
                // getInputContent would return "".
                sendTv.setEnabled(!TextUtils.isEmpty(inputEt.getText()));
                // Past three lines the box is capped at the height of the last three lines plus
                // padding and the 6dp gap. The cap is only updated here, so it stays when the text
                // shrinks back.
                if (inputEt.getLineCount() > 3) {
                    int maxHeight = getMaxHeight(inputEt);
                    int targetHeight = maxHeight + offsetHeight;
                    int currentMaxHeight = inputEt.getMaxHeight();
                    if (currentMaxHeight != targetHeight) {
                        inputEt.setMaxHeight(targetHeight);
                    }
                }
            }
        });
        emoIconIv.setOnClickListener(v -> {
            // Logged-out users cannot open the emoji panel.
            if (LoginManager.getUserInfo() == null) {
                return;
            }
            changeEmoLayout();
        });
        // Empty placeholder until setOnSendListener replaces it.
        sendTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onDetachedFromWindow();
    }

    // 计算文字高度：不足 4 行时取全部行，否则取最后 3 行，再加上下内边距
    private int getMaxHeight(TextView textView) {

        // Example: five lines of 30px give getLineTop(2)=60 and getLineTop(5)=150, so 90 plus top
        // and bottom compound padding. getLineTop(lineCount) is the bottom of the last line.
        int line = textView.getLineCount();

        if (line < 4) {
            Layout layout = textView.getLayout();

            int topY = layout.getLineTop(line);

            int count = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

            return topY + count;
        }
        Layout layout = textView.getLayout();

        int topY = layout.getLineTop(line - 3);

        int bottomY = layout.getLineTop(line);

        int deltaY = bottomY - topY;
        int count = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return deltaY + count;

    }


    /**
     * Clears focus first. With the keyboard up it only hides it and leaves the flags to the layout
     * listener; with only the panel shown it hides the panel and updates state itself; with
     * neither, nothing else happens.
     */
    private OnClickListener emoOutsideClick = v -> {
        inputEt.clearFocus();
        if (isKeyboardShow) {
            SoftInputUtils.hideSoftInput(getContext());
        } else if (isEmoShow) {
            emoLayout.setVisibility(GONE);
            emoIconIv.setSelected(false);
            isKeyboardShow = false;
            isEmoShow = false;
            onEmojiboardStateChange(isEmoShow);
        }
    };

    private void changeEmoLayout() {
        // Panel to keyboard: the keyboard is requested first and the panel hidden 200ms later as
        // INVISIBLE, which keeps its space in layout while the keyboard rises; changeLayout then
        // sizes it to the keyboard.
        if (isEmoShow) {
            SoftInputUtils.showSoftInput(inputEt);
            postDelayed(() -> {
                emoLayout.setVisibility(View.INVISIBLE);
                emoIconIv.setSelected(false);
                isEmoShow = false;
                onEmojiboardStateChange(isEmoShow);
            }, 200);
        } else {
            // Keyboard to panel: the panel opens at the default height and the input keeps focus
            // so its cursor stays in place.
            SoftInputUtils.hideSoftInput(getContext());
            emoLayout.setVisibility(View.VISIBLE);
            emoIconIv.setSelected(true);
            inputEt.setFocusable(true);
            inputEt.requestFocus();
            isEmoShow = true;
            changeEmoLayoutHeight(defaultEmoHeight);
            onEmojiboardStateChange(isEmoShow);
        }
    }

    /**
     * Returns "" on any exception as well as for empty or blank text.
     */
    public String getInputContent() {
        try {
            return inputEt.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces the empty placeholder listener set in initEvent.
     */
    public void setOnSendListener(OnClickListener listener) {
        if (sendTv != null) {
            sendTv.setOnClickListener(listener);
        }
    }


    private OnSizeChangeListener sizeChangeListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onChange();
        }
    }

    public interface OnSizeChangeListener {
        void onChange();
    }


    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    /**
     * The color row opens with the keyboard but closes only if the emoji panel is also closed.
     */
    protected void onKeyboardStateChange(boolean isShow) {
        changeSendGiftShow();
        if (isShow) {
            showTxtColor();
        } else {
            if (!isEmoShow()) {
                hideTxtColor();
            }
        }
    }

    /**
     * Mirror of onKeyboardStateChange with the roles of keyboard and panel swapped.
     */
    protected void onEmojiboardStateChange(boolean isShow) {
        changeSendGiftShow();
        if (isShow) {
            showTxtColor();
        } else {
            if (!isKeyboardShow()) {
                hideTxtColor();
            }
        }
    }

    private void changeSendGiftShow() {
        // The 200ms delay lets the flags settle after a keyboard/panel switch. Send shows while
        // either surface is open or trimmed text remains; otherwise gift and VIP show instead.
        postDelayed(() -> {
            if (isKeyboardShow() || isEmoShow()) {
                layoutSend.setVisibility(VISIBLE);
                layoutGift.setVisibility(GONE);
                layoutVip.setVisibility(GONE);
            } else {
                if (TextUtils.isEmpty(getInputContent())) {
                    layoutSend.setVisibility(GONE);
                    layoutGift.setVisibility(VISIBLE);
                    layoutVip.setVisibility(VISIBLE);
                } else {
                    layoutSend.setVisibility(VISIBLE);
                    layoutGift.setVisibility(GONE);
                    layoutVip.setVisibility(GONE);
                }
            }
        }, 200);
    }

    /**
     * The height parameter only decides whether to act and what to store; the panel is sized from
     * mKeyboardHeight, which the listener sets in the same pass whenever isKeyboardShow becomes
     * true. With the keyboard up the panel is invisible but as tall as the keyboard; with only the
     * panel it gets the default height; with neither it is gone with height 0.
     */
    private void changeLayout(int height) {
        if (lastHeight == height) {      //表情与软键盘，只可以出现一个
            return;
        }
        if (isKeyboardShow) {
            emoLayout.setVisibility(View.INVISIBLE);
            changeEmoLayoutHeight(mKeyboardHeight);
            lastHeight = height;
        } else {
            if (isEmoShow) {
                changeEmoLayoutHeight(defaultEmoHeight);
                lastHeight = height;
            } else {
                emoLayout.setVisibility(View.GONE);
                changeEmoLayoutHeight(0);
                lastHeight = 0;
            }
        }
    }

    private void changeEmoLayoutHeight(int keyboardHeight) {
        // The cast requires emoLayout's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emoLayout.getLayoutParams();
        params.height = keyboardHeight;
        emoLayout.setLayoutParams(params);
    }

    public boolean isKeyboardShow() {
        return isKeyboardShow;
    }

    public boolean isEmoShow() {
        return isEmoShow;
    }

    /**
     * Setting the listener also forces send hidden and gift shown.
     */
    public void setOnGiftBtClickListener(OnClickListener listener) {
        if (layoutGift != null) {
            layoutGift.setOnClickListener(listener);
        }
        layoutSend.setVisibility(GONE);
        layoutGift.setVisibility(VISIBLE);
    }

    /**
     * Setting the listener also forces send hidden and VIP shown.
     */
    public void setOnVipBtnClickListener(OnClickListener listener) {
        if (layoutVip != null) {
            layoutVip.setOnClickListener(listener);
        }
        layoutSend.setVisibility(GONE);
        layoutVip.setVisibility(VISIBLE);
    }

    public void setOnBarrageColorItemSelectListener(OnClickListener barrageListener) {
        if (rlBarrage != null) {
            rlBarrage.setOnClickListener(barrageListener);
        }
    }

    public interface OnChatColorItemSelectListener {
        void onItemSelect(ChatTxtColor.ColorList color);
    }

    public void setOnChatColorItemSelectListener(OnChatColorItemSelectListener listener) {
        this.onChatColorItemSelectListener = listener;
    }

    /**
     * Color.parseColor throws on a malformed value; it is caught and the previous text color
     * stays.
     */
    public void setChatTxtColor() {
        if (currentColor != null) {
            try {
                inputEt.setTextColor(Color.parseColor(currentColor.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showTxtColor() {
        if (txtColors != null && txtColors.size() > 0) {
            rlTxtColor.setVisibility(VISIBLE);
        }
    }

    protected void hideTxtColor() {
        rlTxtColor.setVisibility(GONE);
    }

    /**
     * Logged in: empty editable input with the comment hint and the current color. Logged out: the
     * hint's first two characters get a colored underline and the rest another color, and the
     * field is made unfocusable so a tap reaches the click listener instead of opening the
     * keyboard. The string must be at least two characters long or setSpan throws.
     */
    public void setLoginText() {
        if (LoginManager.getUserInfo() != null) {
            inputEt.setText("");
            inputEt.setHint("说点有爱的评论~");
            setChatTxtColor();
            inputEt.setFocusable(true);
            inputEt.setFocusableInTouchMode(true);
            inputEt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        } else {
            inputEt.setText("");
            SpannableString span = new SpannableString(getContext().getString(R.string.login_send_danmu));
            //设置字体的颜色
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#dead5b")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UnderlineSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputEt.setHint(span);
            inputEt.setGravity(Gravity.CENTER);
            inputEt.setFocusable(false);
            inputEt.setFocusableInTouchMode(false);
        }
        inputEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getUserInfo() == null && getContext() != null) {
                    // Requires the context to be an Activity and passes 3000 as the request code.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation((Activity) getContext(), 3000);
                }
            }
        });
    }

    /**
     * Returns "" when no color has been set.
     */
    public String getCurrentSeletColor() {
        if (currentColor != null){
            return currentColor.getValue();
        }
        return "";
    }

    /**
     * A null color is ignored and the previous one kept.
     */
    public void setCurrentChatColor(ChatTxtColor.ColorList currentChatColor) {
        if (currentChatColor != null) {
            this.currentColor = currentChatColor;
            setChatTxtColor();
        }
    }

    public interface OnKeyboardStateChangeListener {
        void stateChanged(boolean isKeyboardShow);
    }

    public void setOnKeyboardStateChangeListener(OnKeyboardStateChangeListener onKeyboardStateChangeListener) {
        this.onKeyboardStateChangeListener = onKeyboardStateChangeListener;
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The last frame seen; a frame of the same size ends the pass early, so repeated layouts
         * do not fire the state hooks again.
         */
        private Rect lastRect = new Rect();
        /**
         * Keyboard threshold, set lazily to one fifth of the screen height.
         */
        private int offset = 0;
        /**
         * Tallest visible frame seen so far, taken as the height with no keyboard open.
         */
        private int fullHeight = 0;

        @Override
        public void onGlobalLayout() {
            Resources resource = getResources();
            if (resource == null) {
                return;
            }
            if (resource.getConfiguration() == null) {
                return;
            }
            // Only portrait layouts are measured; in landscape the flags keep their last values.
            if (resource.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            Rect rect = new Rect();
            //获取activity的窗口可视区域
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (rect.height() == lastRect.height() && rect.width() == lastRect.width()) {
                return;
            }
            if (offset == 0) {
                // Example: a 2000px screen gives 400, so a frame that shrinks by 300px is not
                // treated as a keyboard.
                offset = DisplayUtil.getScreenHeight(getContext()) / 5;
            }
            // The keyboard height is measured against the tallest frame seen so far. On the first
            // call that is the frame itself, so the height is 0. A frame growing back to full
            // height (keyboard closing) also gives 0.
            if (rect.height() > fullHeight) {
                fullHeight = rect.height();
            }
            // Example: fullHeight 1900 and a visible frame of 1100 give 800, which is above 400,
            // so the keyboard counts as open and 800 becomes mKeyboardHeight.
            int keyboardHeight = fullHeight - rect.height();
            if (keyboardHeight < 0) {
                keyboardHeight = 0;
            }
            lastRect = rect;
            boolean keyboardActive = false;
            if (keyboardHeight > offset) {
                keyboardActive = true;
                //获取软键盘高度
                mKeyboardHeight = keyboardHeight;
                // Writes the stored value only when it changes.
                if (mKeyboardHeight != SpUtil.getInt("SP_KEYBOARD_HEIGHT")) {
                    //保存软键盘高度
                    SpUtil.put("SP_KEYBOARD_HEIGHT", mKeyboardHeight);
                }
            }
            // The panel flag is read back from the panel's visibility so it matches what is on
            // screen.
            if (emoLayout.getVisibility() == VISIBLE) {
                emoIconIv.setSelected(true);
                isEmoShow = true;
            } else {
                emoIconIv.setSelected(false);
                isEmoShow = false;
            }
            // Order matters: both flags are set before onKeyboardStateChange and changeLayout read
            // them, and the outside listener is told last, after the panel has been resized.
            isKeyboardShow = keyboardActive;
            onKeyboardStateChange(keyboardActive);
            changeLayout(keyboardHeight);
            if (onKeyboardStateChangeListener != null) {
                onKeyboardStateChangeListener.stateChanged(isKeyboardShow);
            }
        }
    }
}
