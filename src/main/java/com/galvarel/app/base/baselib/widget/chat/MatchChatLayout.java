/*
 * Builds a chat input bar from an inflated layout: an EditText, an emoji panel that takes turns
 * with the soft keyboard, send, gift, report and VIP views, and a horizontal list of text colors
 * to pick from. While the view is attached, a global-layout listener measures the visible window
 * frame to work out the keyboard height, saves that height through SpUtil and passes it to
 * changeLayout, which sizes the emoji panel to match. The flags isKeyboardShow and isEmoShow are
 * shared by that listener, the emoji toggle and the outside-touch handler, and they decide which
 * branch changeLayout takes. Setting a nickname fills the input with a tinted "name:" prefix.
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.utils.SizeFilterWithTextAndLetter;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.base.adapter.LiveChatColorAdapter;
import com.galvarel.app.base.baselib.data.EmojiDataProvider;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchChatLayout extends FrameLayout {

    protected EditText inputEt;

    protected ImageView emoIconIv;

    private EmojiLayout emoLayout;

    private LinearLayout hostContainerLl;

    private TextView sendTv;

    protected ImageView ivReportIcon;

    protected ViewGroup layoutSend;
    protected ViewGroup layoutGift;
    protected ImageView ivGift;

    protected ViewGroup layoutVip;
    protected RelativeLayout rlTxtColor;
    protected RelativeLayout rlBarrage;
    protected RecyclerView rvTxtColor;
    /**
     * Gate for showTxtColor; the color row is shown only after setShowColor(true) and only when
     * txtColors is not empty.
     */
    private boolean showColor=false;


    protected List<ChatTxtColor.ColorList> txtColors = new ArrayList<>();
    protected LiveChatColorAdapter colorAdapter;
    /**
     * Stays null until the user clicks a color whose status is "1"; while it is null,
     * setChatTxtColor does nothing.
     */
    protected ChatTxtColor.ColorList currentColor = null;
    protected boolean isVip = false;
    private String nickName;


    private boolean isEmoShow = false;

    private List<String> emojis;
    {
        // Instance initializers run after the superclass constructor but before the rest of each
        // constructor, so emojis is already loaded when init() runs.
        emojis = EmojiDataProvider.providerEmoji();
    }

    private boolean isKeyboardShow = false;

    /**
     * Keyboard height in pixels. init restores it from SpUtil, and the layout listener updates it.
     * changeLayout uses it as the emoji panel height while the keyboard is up.
     */
    private int mKeyboardHeight = 0;
    /**
     * Keyboard height that changeLayout last acted on, so repeated callbacks with the same height
     * are skipped.
     */
    private int lastHeight = 0;
    private int defaultEmoHeight = 0;
    /**
     * Never reassigned, so it stays 0, a value that changeInputStyle ignores.
     */
    private int inputType = 0;

    private String selectChatColor = "#32343a";
    private final KeyboardOnGlobalChangeListener keyboardListener = new KeyboardOnGlobalChangeListener();

    public String getNickName() {
        return nickName;
    }

    /**
     * A null or empty name calls changeInputStyle(0), which does nothing. Any other name replaces
     * the whole input text with the name prefix.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        if (this.nickName == null || TextUtils.isEmpty(this.nickName)) {
            changeInputStyle(inputType);
        }else {
            changeInputStyle(4);
        }
    }

    /**
     * Only type 4 has an effect: it shows the keyboard, applies selectChatColor, switches to a
     * plain 400-character LengthFilter in place of the filter set in init, and writes the prefix.
     */
    private void changeInputStyle(int type) {
        if (4==type) {
            SoftInputUtils.showSoftInput(inputEt);
            setInputChatColor(selectChatColor);
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
            SpannableStringBuilder inputFixed = getInputFixed(type, nickName);
            inputEt.setText(inputFixed);
            String contentText = getContentText();
            // The cursor goes to the length of the trimmed content, so trailing whitespace at the
            // end of the prefix is not counted.
            inputEt.setSelection(contentText.length());
        }
    }

    public interface OnSizeChangeListener{
        void onChange();
    }

    /**
     * Returns trimmed input. Past 400 characters, only the first 400, trimmed, are
     * returned.
     */
    public String getContentText() {
        String content = inputEt.getText().toString().trim();
        if (content.length() > 400) {
            return content.substring(0, 400).trim();
        }
        return content;
    }

    private void setInputChatColor(String selectChatColor) {
        try {
            // parseColor throws on a malformed string; the exception is caught and the text color
            // stays as it was.
            int color = Color.parseColor(selectChatColor);
            inputEt.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableStringBuilder talkWithOtherFixedBuilder;

    /**
     * Clears and refills one shared builder, so every call returns the same instance, and a result
     * returned earlier changes with the next call.
     */
    public SpannableStringBuilder getInputFixed(int type, String name) {
        if (talkWithOtherFixedBuilder == null) {
            talkWithOtherFixedBuilder = new SpannableStringBuilder("");
        } else {
            talkWithOtherFixedBuilder.clear();
        }
        SpannableString tSpan = TextTinter.tint(name, Color.parseColor("#4171e3"));
        talkWithOtherFixedBuilder.append(tSpan);
        talkWithOtherFixedBuilder.append(":" + getContext().getString(R.string.blank));
        return talkWithOtherFixedBuilder;

    }

    private OnSizeChangeListener sizeChangeListener;

    public MatchChatLayout(@NonNull Context context) {
        super(context);
        init();
        initEvent();
    }

    public MatchChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public MatchChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    /**
     * Called from every constructor before initEvent, so each view that initEvent uses must be
     * found here. Subclasses that override it must still set these fields.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_chat_input,this,true);
        inputEt = findViewById(R.id.et_chat_input);
        emoIconIv = findViewById(R.id.iv_chat_emo_icon);
        layoutSend = findViewById(R.id.layoutSend);
        sendTv = findViewById(R.id.tv_chat_send);
        layoutGift=findViewById(R.id.layoutGift);
        ivGift=findViewById(R.id.ivGift);
        layoutVip=findViewById(R.id.layoutVip);
        emoLayout = findViewById(R.id.layout_chat_emo);
        hostContainerLl = findViewById(R.id.ll_host_container);
        ivReportIcon = findViewById(R.id.iv_report_icon);
        emoLayout.bindEditText(inputEt);
        inputEt.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});

        // Panel height used when the emoji panel opens without the keyboard, in place of the
        // measured keyboard height.
        defaultEmoHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_246);

        //初始化键盘高度
        mKeyboardHeight = SpUtil.getInt("SP_KEYBOARD_HEIGHT");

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
                // Guards against a click position that no longer fits the list.
                if (position < txtColors.size()) {
                    ChatTxtColor.ColorList colorList = txtColors.get(position);
                    String nobility = colorList.getNobility();
                    // A non-empty nobility shows a toast built from that value, whether or not the
                    // color can also be applied.
                    if (!TextUtils.isEmpty(nobility)) {
                        String msg = nobility + getContext().getString(R.string.caise_dumu);
                        ToastUtils.showToast(msg);
                    }
                    // Only status "1" applies the color; for any other status the highlight still
                    // moves but the text color stays the same.
                    if ("1".equals(colorList.getStatus())) {
                        currentColor = colorList;
                        setChatTxtColor();
                    }

                    // Single selection: exactly the clicked item is flagged, every other item is
                    // unflagged, and then the whole list is refreshed.
                    for (int i = 0; i < txtColors.size(); i++) {
                        if (position == i) {
                            txtColors.get(i).setClick(true);
                        } else {
                            txtColors.get(i).setClick(false);
                        }
                    }
                    colorAdapter.notifyDataSetChanged();
                }

            }
        });
        rvTxtColor.setAdapter(colorAdapter);
    }

    private void initEvent(){
        // Registers the host container and emoji panel with SoftInputUtils, and sets
        // emoOutsideClick as its outside-touch callback.
        SoftInputUtils.addFilterView(hostContainerLl, emoLayout);
        SoftInputUtils.setOnTouchOutsideListener(emoOutsideClick);
        inputEt.addTextChangedListener(new SimpleTextWatcher(){
            private int offsetHeight = DensityUtil.dip2px(getContext(),6);
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                sendTv.setEnabled(!TextUtils.isEmpty(inputEt.getText()));
                // After three lines the input stops growing. Example with 40px lines and 5 lines:
                // the last three lines span 120px, plus padding and 6dp becomes the cap, and the
                // text scrolls past that.
                if (inputEt.getLineCount() > 3) {
                    int maxHeight = getMaxHeight(inputEt) + offsetHeight;
                    int height = inputEt.getMaxHeight();
                    // Sets the height only when it changes, so typing on one line does not trigger
                    // a new layout.
                    if (height != maxHeight) {
                        inputEt.setMaxHeight(maxHeight);
                    }
                }
            }
        });

        emoIconIv.setOnClickListener(view -> changeEmoLayout());
        // Placeholder until setOnSendListener replaces it; until then, tapping send does nothing
        // here.
        sendTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener stops when the view
        // leaves the window.
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onDetachedFromWindow();
    }

    /**
     * Works out whether the keyboard is open from changes in the window's visible frame, then
     * updates the flags, the stored height and the emoji panel height.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * 记录上次屏幕的可显示大小
         */
        private Rect lastRect = new Rect();
        /**
         * 判定键盘弹出的高度阈值，取屏幕高度的五分之一
         */
        private int offset = 0;
        /**
         * Tallest visible frame height seen so far, taken as the height with no keyboard.
         */
        private int fullHeight = 0;

        @Override
        public void onGlobalLayout() {
            Resources resource = getResources();
            // Runs in portrait only; in landscape, state and heights are not updated at all.
            if (null == resource || null == resource.getConfiguration() || resource.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            // The cast below requires an Activity context; any other Context type throws
            // ClassCastException.
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            //虚拟按键改变大小也会触发，故排除
            if (rect.height() != lastRect.height() || rect.width() != lastRect.width()) {
                // Computed once, on the first frame change, then reused.
                if (offset == 0) {
                    offset = DisplayUtil.getScreenHeight(getContext()) / 5;
                }
                //软键盘高度
                // Measured against the tallest frame seen so far, so a small change while the
                // keyboard is up does not count as the keyboard closing.
                if (rect.height() > fullHeight) {
                    fullHeight = rect.height();
                }
                // Example: with fullHeight 2000 and a current frame of 1200, the keyboard height
                // is 800. On a 2400px screen the threshold is 480, so the keyboard counts as open.
                int keyboardHeight = fullHeight - rect.height();
                if (keyboardHeight < 0) {
                    keyboardHeight = 0;
                }
                //记录前一个尺寸，否则会一只重复回调
                lastRect = rect;
                boolean isKeyboardActive = false;
                if (keyboardHeight > offset) {
                    isKeyboardActive = true;
                    //实时更新键盘的高度
                    mKeyboardHeight = keyboardHeight;
                    // Writes to SpUtil only when the value changed, which avoids a write on every
                    // layout pass.
                    if (mKeyboardHeight != SpUtil.getInt("SP_KEYBOARD_HEIGHT"))
                        SpUtil.put("SP_KEYBOARD_HEIGHT", mKeyboardHeight);
                }
                // Syncs isEmoShow with the panel's real visibility, because other code can hide or
                // show the panel.
                if (emoLayout.getVisibility() == View.VISIBLE) {
                    emoIconIv.setSelected(true);
                    isEmoShow = true;
                }else{
                    emoIconIv.setSelected(false);
                    isEmoShow = false;
                }
                // The flag is set before changeLayout, which reads isKeyboardShow to pick its
                // branch.
                isKeyboardShow = isKeyboardActive;
                onKeyboardStateChange(isKeyboardActive);
                changeLayout(keyboardHeight);
            }
        }
    }

    private int getMaxHeight(TextView textView) {
        int lineCount = textView.getLineCount();
        if (lineCount < 4) {
            Layout layout = textView.getLayout();
            int height = layout.getLineTop(lineCount);
            int compoundPadding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
            return height + compoundPadding;
        } else {
            Layout layout = textView.getLayout();
            int top = layout.getLineTop(lineCount - 3);
            int bottom = layout.getLineTop(lineCount);
            int height = bottom - top;
            int compoundPadding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
            return height + compoundPadding;
        }
    }

    /**
     * 触摸到布局很外面的区域
     */
    private View.OnClickListener emoOutsideClick = new View.OnClickListener() {
        // Clears focus first. If the keyboard is open it is only hidden, and the layout listener
        // updates the flags. If only the emoji panel is open, no layout callback will follow, so
        // it is closed here.
        @Override
        public void onClick(View view) {
            inputEt.clearFocus();
            if (isKeyboardShow) {
                SoftInputUtils.hideSoftInput(getContext());
            } else if (isEmoShow) {
                emoLayout.setVisibility(View.GONE);
                emoIconIv.setSelected(false);
                isKeyboardShow = false;
                isEmoShow = false;
                onEmojiboardStateChange(false);
            }
        }
    };

    /**
     * 只能选择显示键盘或显示表情键盘,调用前必须确保键盘未弹出
     * 此方法用于切换输入法按钮事件
     */
    private void changeEmoLayout() {
        // Toggles between the keyboard and the emoji panel based on isEmoShow.
        if (isEmoShow) {
            //表情框已出打开,此操作表示需要显示键盘
            SoftInputUtils.showSoftInput(inputEt);
            // Hides the panel 200ms later, giving the keyboard time to open before the panel gives
            // up its space.
            postDelayed(() -> {
                // INVISIBLE keeps the panel's space, so the input bar does not drop while the
                // keyboard slides in.
                emoLayout.setVisibility(View.INVISIBLE);
                emoIconIv.setSelected(false);
                isEmoShow = false;
                onEmojiboardStateChange(false);
            }, 200);
        } else {
            //需要切换到表情输入框
            SoftInputUtils.hideSoftInput(getContext());
            // The panel is shown at the default height at once, while the keyboard closes.
            emoLayout.setVisibility(View.VISIBLE);
            emoIconIv.setSelected(true);
            inputEt.setFocusable(true);
            inputEt.requestFocus();
            isEmoShow = true;
            changeEmoLayoutHeight(defaultEmoHeight);
            onEmojiboardStateChange(true);
        }
    }

    /**
     * Returns the trimmed text, or "" if reading it throws.
     */
    public String getInputContent(){
        try {
            return inputEt.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void clearInputContent(){
        if (inputEt != null || !nickName.isEmpty()) {
            inputEt.setText("");
        }
        if (nickName != null && !nickName.isEmpty()) {
            nickName = "";
        }
    }

    /**
     * Replaces the placeholder send listener set in initEvent.
     */
    public void setOnSendListener(OnClickListener onClickListener){
        if (sendTv != null) {
            sendTv.setOnClickListener(onClickListener);
        }
    }

    public void setOnBgColorListener(OnClickListener onClickListener) {
        if (rlBarrage != null) {
            rlBarrage.setOnClickListener(onClickListener);
        }
    }


    /**
     * Must be called by the owner; nothing in this view calls it.
     */
    public void onDestroy(){
        SoftInputUtils.hideSoftInput(getContext());
        SoftInputUtils.removeFilterView(this);
    }

    /**
     * 宽度或者高度发生变化时，触发此回调
     * @param w 宽
     * @param h 高
     * @param oldw 宽度变化前的宽度
     * @param oldh 高度变化前的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fires on every size change, including those caused by resizing the emoji panel.
        super.onSizeChanged(w, h, oldw, oldh);
        if(sizeChangeListener != null){
            sizeChangeListener.onChange();
        }
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener){
        this.sizeChangeListener = onSizeChangeListener;
    }

    /**
     * Empty hooks for subclasses. The keyboard hook runs on each visible-frame change in portrait,
     * and the emoji hook runs when the toggle or outside touch opens or closes the panel.
     */
    protected void onKeyboardStateChange(boolean isShow){}

    protected void onEmojiboardStateChange(boolean isShow){}

    /**
     * Skips the update when the height equals the last one handled. Keyboard open: the panel turns
     * invisible and takes the keyboard height. Emoji open: the panel takes the default height.
     * Neither: the panel is removed and lastHeight is reset to 0.
     */
    private void changeLayout(int height) {
        if (lastHeight == height) {
            return;
        }
        if (isKeyboardShow) {
            emoLayout.setVisibility(View.INVISIBLE);
            changeEmoLayoutHeight(mKeyboardHeight);
            lastHeight = height;
        } else if (isEmoShow) {
            //表情键盘是由键盘状态回调触发
            changeEmoLayoutHeight(defaultEmoHeight);
            lastHeight = height;

        } else {
            //键盘输入框和表情键盘都关闭
            emoLayout.setVisibility(View.GONE);
            changeEmoLayoutHeight(0);
            lastHeight = 0;
        }
    }

    private void changeEmoLayoutHeight(int height) {
        // The cast requires emoLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emoLayout.getLayoutParams();
        layoutParams.height = height;
        emoLayout.setLayoutParams(layoutParams);
    }

    public boolean isKeyboardShow() {
        return isKeyboardShow;
    }

    public boolean isEmoShow() {
        return isEmoShow;
    }

    /**
     * Applies currentColor's value; a null color is ignored, and an unparsable value is caught and
     * leaves the color unchanged.
     */
    public void setChatTxtColor() {
        if (currentColor != null) {
            try {
                inputEt.setTextColor(Color.parseColor(currentColor.getValue()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void showTxtColor(){
        if(showColor){
            // Shown only when both the flag is set and there is at least one color.
            if(txtColors!=null&&txtColors.size()>0){
                rlTxtColor.setVisibility(VISIBLE);
            }
        }
    }

    public void setShowColor(boolean showColor){
        this.showColor = showColor;
    }

    protected void hideTxtColor(){
        rlTxtColor.setVisibility(GONE);
    }

    public void setOnReportListener(OnClickListener onClickListener){
        // A null listener is ignored, so this cannot clear a listener that is already set; the
        // same holds for setOnGiftDialogListener.
        if (onClickListener != null && ivReportIcon != null) {
            ivReportIcon.setOnClickListener(onClickListener);
        }
    }
    public void setOnGiftDialogListener(OnClickListener onClickListener){
        if (onClickListener != null && ivGift != null) {
            ivGift.setOnClickListener(onClickListener);
        }
    }

}
