/*
 * A live-room chat bar that inflates its own layout and manages the input field, send, emoji,
 * preference, VIP buttons and a top toolbar. An integer input mode (0 text, 1 coloured, 2 horn, 3
 * barrage, 4 talk-to-someone) drives changeInputStyle, which sets the text colour, the length
 * filter and the fixed prefix, then rebuilds the text. Toolbar selections update the toolbar, set
 * selectChatColor and then setInputType, so the colour must be set before the style is applied.
 * setNickName applies mode 4 without storing it, so clearing the nickname falls back to the stored
 * mode.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.utils.SizeFilterWithTextAndLetter;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.List;

/**
 * 直播聊天栏View
 */
public class LiveChatNewLayout extends FrameLayout {

    //输入框 控件
    protected LiveChatEditText inputEt;

    //发送按钮
    private TextView sendTv;

    //表情按钮
    private ImageView ivEmoji;

    /**
     * Toggled through setOnAnimationPrefClickListener and setAnimationPrefSelected.
     */
    private ImageView ivPreference;

    //vip按钮
    private ImageView ivVip;

    //顶部显示组装栏
    private LiveChatTopLayout livChatTop;

    //站内喇叭数量
    private long hornCount;

    //0 文字 1 彩色字体 2 喇叭 3 炫彩弹幕 4 对他人说
    private int inputType = 0;

    //选中的颜色
    private String selectChatColor = "#474D83";

    //选中的弹幕数据
    private LivePackData selectChtBarrage = new LivePackData();

    /**
     * When non-empty, mode 4 applies, and modes 2 and 3 append it after their prefix instead of
     * the typed text. clearInputContent resets it to "".
     */
    private String nickName;

    /**
     * Built on the first barrage-mode request and reused afterwards.
     */
    private SpannableStringBuilder barrageFixedBuilder;
    /**
     * A shared empty prefix for modes 0, 1 and 4.
     */
    private SpannableStringBuilder defaultFixedBuilder;
    /**
     * Cleared and refilled on each nickname request, so every caller holds the same changing
     * instance.
     */
    private SpannableStringBuilder talkWithOtherFixedBuilder;
    /**
     * Horn icon span built once. The count text after it is rebuilt on each call.
     */
    private SpannableString hornFixedImageSpan;

    public LiveChatNewLayout(@NonNull Context context) {
        // init must run before initEvent, because initEvent attaches listeners to the views that
        // init finds.
        super(context);
        init();
        initEvent();
    }

    public LiveChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public LiveChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    public String getNickName() {
        return nickName;
    }

    public LiveChatEditText getInputEt() {
        return inputEt;
    }

    protected void init() {
        //加载视图
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_chat_new_layout, this, true);

        inputEt = findViewById(R.id.et_chat_input);
        sendTv = findViewById(R.id.tv_chat_send);
        ivEmoji = findViewById(R.id.iv_chat_emo_icon);
        ivPreference = findViewById(R.id.iv_chat_preference);
        ivVip = findViewById(R.id.ivVip);
        livChatTop = findViewById(R.id.livChatTop);

        // This first filter stays only until the first changeInputStyle call, which replaces the
        // filter array.
        inputEt.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400,200)});
    }

    private void initEvent() {
        inputEt.addTextChangedListener(new SimpleTextWatcher() {

            // Six dp in pixels, computed once per watcher, added as extra room under the capped
            // height.
            private int offsetHeight = DensityUtil.dip2px(getContext(), 6.0F);

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //改变 发送按钮的  可点击状态
                sendTv.setEnabled(!TextUtils.isEmpty(inputEt.getText()));
                // Past three lines, the field is capped to the height of its last three lines.
                // Example: 40 px lines and 5 lines give lineTop(5)-lineTop(2) = 200-80 = 120 px,
                // plus padding and the 6 dp offset.
                if (inputEt.getLineCount() > 3) {
                    //保存能显示的最大行数 高度
                    int targetHeight = getMaxHeight(inputEt) + offsetHeight;
                    //如果两次高度一样则不在设置 优化
                    int currentHeight = inputEt.getMaxHeight();
                    // Setting the max height only when it changes avoids a relayout on every
                    // keystroke.
                    if (currentHeight != targetHeight) {
                        inputEt.setMaxHeight(targetHeight);
                    }
                }
            }
        });

        livChatTop.setOnChatColorItemSelectListener(new LiveChatTopLayout.OnChatColorItemSelectListener() {
            @Override
            public void onItemSelect(ChatTxtColor.ColorList item) {
                // Null items and empty colour values are ignored, so the current colour and mode
                // stay unchanged.
                if (item != null) {
                    String value = item.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        selectChatColor = value;
                        setInputType(1);
                    }
                }
            }
        });
    }

    /**
     * Measures with the current Layout, so it needs the view to be laid out already. Fewer than
     * four lines returns the full text height. Otherwise it returns only the span of the last
     * three lines; both results include the compound top and bottom padding.
     */
    private int getMaxHeight(TextView textView) {
        int top;
        int bottom;
        //获取textView的显示的行数
        final int lines = textView.getLineCount();
        if (lines < 4) {
            final Layout layout = textView.getLayout();
            //第0行到第lines-1行，从第0行到底部的距离
            bottom = layout.getLineTop(lines);
            int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
            return bottom + padding;
        }
        final Layout layout = textView.getLayout();
        //第lines-3行顶部的距离
        top = layout.getLineTop(lines - 3);
        bottom = layout.getLineTop(lines);
        //底部距离-顶部距离 = 最后3行的整体高度
        //再加上顶部padding,加上底部padding
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return (bottom - top) + padding;
    }

    public String getInputContent() {
        try {
            // Any exception from the content read is swallowed, and the method falls back to an
            // empty string.
            return inputEt.getContentText();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * After clearing, the stored mode is reapplied so its prefix (for example the horn count) is
     * rebuilt and the nickname mode is left.
     */
    public void clearInputContent() {
        if (inputEt != null) {
            inputEt.setText("");
        }
        if (this.nickName != null && !this.nickName.isEmpty()) {
            this.nickName = "";
        }
        setInputType(inputType);
    }

    public void setOnSendListener(OnClickListener listener) {
        if (sendTv != null) {
            sendTv.setOnClickListener(listener);
        }
    }

    public EditText getEditTextView() {
        return inputEt;
    }

    public ImageView getEmojiIconView() {
        return ivEmoji;
    }

    public void setOnVipListener(OnClickListener listener) {
        if (ivVip != null) {
            ivVip.setOnClickListener(listener);
        }
    }

    public void setTextColors(List<ChatTxtColor.ColorList> colors) {
        if (livChatTop != null) {
            livChatTop.setTextColors(colors);
        }
    }

    public void setOnTextClickListener(OnClickListener listener) {
        if (livChatTop != null) {
            livChatTop.setOnTextClickListener(listener);
        }
    }

    public void setOnColorClickListener(OnClickListener listener) {
        if (livChatTop != null) {
            livChatTop.setOnColorClickListener(listener);
        }
    }

    public void setOnHornClickListener(OnClickListener listener) {
        if (livChatTop != null) {
            livChatTop.setOnHornClickListener(listener);
        }
    }

    public void setOnHornShowClickListener(OnClickListener listener) {
        if (livChatTop != null) {
            livChatTop.setOnHornShowClickListener(listener);
        }
    }

    public void setOnBarrageClickListener(OnClickListener listener) {
        if (livChatTop != null) {
            livChatTop.setOnBarrageClickListener(listener);
        }
    }

    public void setOnAnimationPrefClickListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing an existing one.
        if (ivPreference != null && listener != null) {
            ivPreference.setOnClickListener(listener);
        }
    }

    public void setAnimationPrefSelected(boolean value){
        if (ivPreference != null) {
            ivPreference.setSelected(value);
        }
    }

    /**
     * Returns to plain text with the default colour; nothing changes when the toolbar view is
     * missing.
     */
    public void setTextSelected() {
        if (livChatTop != null) {
            livChatTop.setTextSelected();
            selectChatColor = "#474D83";
            setInputType(0);
        }
    }

    public void setColorSelected() {
        if (livChatTop != null) {
            livChatTop.setColorSelected();
        }
    }

    public void setHornCount(long count) {
        this.hornCount = count;
    }

    /**
     * With a horn count of zero, the horn mode cannot be entered and the current mode stays.
     */
    public void setHornSelected() {
        if (livChatTop != null && hornCount != 0) {
            livChatTop.setHornSelected();
            selectChatColor = "#474D83";
            setInputType(2);
        }
    }

    public void setHornShowSelected() {
        if (livChatTop != null) {
            livChatTop.setHornShowSelected();
        }
    }

    public void setBarrageSelected() {
        if (livChatTop != null) {
            livChatTop.setBarrageSelected();
        }
    }

    /**
     * A null pack is ignored. Otherwise the pack is stored before the mode change so the mode-3
     * prefix and later getSelectBarrage calls agree.
     */
    public void setSelectBarrage(LivePackData pack) {
        if (pack != null) {
            selectChtBarrage = pack;
            selectChatColor = "#474D83";
            setInputType(3);
            if (livChatTop != null) {
                livChatTop.setSelectBarrage(pack);
            }
        }
    }

    /**
     * The last pack stays in selectChtBarrage after returning to text mode.
     */
    public void cancelSelectBarrage() {
        setTextSelected();
    }

    public LivePackData getSelectBarrage() {
        return selectChtBarrage;
    }

    public String getSelectChatColor() {
        return selectChatColor;
    }

    public int getInputType() {
        return inputType;
    }

    /**
     * Storing the mode before restyling lets clearInputContent and setNickName fall back to it
     * later.
     */
    public void setInputType(int type) {
        this.inputType = type;
        changeInputStyle(type);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        // Mode 4 is applied but not stored, so inputType keeps the previous mode.
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            changeInputStyle(4);
        } else {
            changeInputStyle(inputType);
        }
    }


    private void changeInputStyle(int type) {
        // The typed text is read before the field is rewritten, so modes 0–3 can put it back after
        // the new prefix.
        String contentText = inputEt.getContentText();
        // Mode 4 replaces the whole text with the tinted nickname prefix, drops typed content, and
        // sets no fixed text. The cursor goes to the content length read afterwards.
        if (4 == type) {
            setInputChatColor(selectChatColor);
            //长度限制
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
            SpannableStringBuilder fixedBuilder = getInputFixed(4, nickName);
            inputEt.setText(fixedBuilder);
            String content = inputEt.getContentText();
            inputEt.setSelection(content.length());
        } else if (type == 0) {
            setInputChatColor(selectChatColor);
            //长度限制
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
            // Modes 0 and 1 share this path; they differ only by the selectChatColor their callers
            // set.
            inputEt.setFixedText(getInputFixed(type));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(contentText);
            inputEt.setText(builder);
            setSelection(builder.length());
        } else if (1 == type) {
            setInputChatColor(selectChatColor);
            //长度限制
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
            inputEt.setFixedText(getInputFixed(type));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(contentText);
            inputEt.setText(builder);
            setSelection(builder.length());
        } else if (2 == type) {
            setInputChatColor(selectChatColor);
            SpannableStringBuilder fixedBuilder = getInputFixed(type);
            inputEt.setFixedText(fixedBuilder);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(fixedBuilder);
            if(nickName != null && !nickName.isEmpty()){
                SpannableStringBuilder nickNameBuilder = getInputFixed(type, nickName);
                builder.append(nickNameBuilder);
            } else {
                builder.append(contentText);
            }
            MyEditTextLengthFilter filter = new MyEditTextLengthFilter(fixedBuilder.length() + 20);
            //超过20字 则提示达到最大值
            if(contentText.length() > 20){
                ToastUtils.showToast(getContext().getString(R.string.input_had_max));
                filter.setMax(true);
            }
            inputEt.setText(builder);
            inputEt.setFilters(new InputFilter[]{filter});
            setSelection(builder.length());
        } else if (3 == type) {
            setInputChatColor(selectChatColor);
            //长度限制
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
            SpannableStringBuilder fixedBuilder = getInputFixed(type);
            inputEt.setFixedText(fixedBuilder);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(fixedBuilder);
            if(nickName != null && !nickName.isEmpty()){
                SpannableStringBuilder nickNameBuilder = getInputFixed(type, nickName);
                builder.append(nickNameBuilder);
            } else {
                builder.append(contentText);
            }
            inputEt.setText(builder);
            setSelection(builder.length());
        }
    }

    /**
     * Exceptions here, such as an index beyond the text length, are caught, so a bad position
     * leaves the cursor where it was.
     */
    private void setSelection(int index) {
        try {
            inputEt.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dark skin always uses its own colour and ignores the selection. An unparsable colour
     * string is caught, and the previous text colour stays.
     */
    private void setInputChatColor(String selectChatColor) {
        try {
            if (SkinUpdateManager.getInstance().isDarkSkin()){
                inputEt.setTextColor(Color.parseColor("#CCFFFFFF"));
            } else {
                inputEt.setTextColor(Color.parseColor(selectChatColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Horn prefixes are rebuilt on each call so the current count shows, with the icon drawn at 20
     * dp square. Barrage and default prefixes are cached, and callers get the cached instance
     * itself.
     */
    public SpannableStringBuilder getInputFixed(int type) {
        if (2 == type) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if(hornFixedImageSpan == null){
                Drawable drawable = getResources().getDrawable(R.drawable.ic_chat_horn_select);
                drawable.setBounds(0, 0, (int)getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_20));
                hornFixedImageSpan = TextTinter.imageSpan("\u3000", drawable);
            }
            SpannableString tSpan = TextTinter.tint("x" + hornCount + " ", Color.parseColor("#cb9a66"));
            builder.append(hornFixedImageSpan)
                    .append(tSpan);
            return builder;
        } else if (3 == type) {
            if(barrageFixedBuilder == null){
                barrageFixedBuilder = new SpannableStringBuilder();

                SpannableString tSpan = TextTinter.tint(getContext().getString(R.string.xuan_cai_dan_mu), Color.parseColor("#cb9a66"));
                barrageFixedBuilder.append(tSpan);
            }
            return barrageFixedBuilder;
        }
        if(defaultFixedBuilder == null){
            defaultFixedBuilder = new SpannableStringBuilder("");
        }
        return defaultFixedBuilder;
    }

    /**
     * The mode argument is not read. Each call empties the shared builder, tints the nickname and
     * appends a colon and the blank string resource.
     */
    public SpannableStringBuilder getInputFixed(int inputType, String nickName) {
        if(talkWithOtherFixedBuilder == null){
            talkWithOtherFixedBuilder = new SpannableStringBuilder("");
        } else {
            talkWithOtherFixedBuilder.clear();
        }
        SpannableString tSpan = TextTinter.tint(nickName, Color.parseColor("#4171e3"));
        talkWithOtherFixedBuilder.append(tSpan);
        talkWithOtherFixedBuilder.append(":" + getContext().getString(R.string.blank));
        return talkWithOtherFixedBuilder;
    }

    public LiveChatTopLayout getLivChatTop() {
        return livChatTop;
    }
}
