/*
 * A chat input bar that inflates its own layout, limits input with a size filter, enables send
 * only when there is text, and lets the input grow to a three-line height. It handles no keyboard
 * or emoji panel itself. Callers get the EditText and the emoji icon through getters and add their
 * own behaviour.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.base.utils.SizeFilterWithTextAndLetter;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

public class MatchChatNewLayout extends FrameLayout {
    protected EditText inputEt;

    private TextView sendTv;
    private ImageView ivEmoji;

    /**
     * Both shorter constructors chain to the three-argument one, so init and initEvent run exactly
     * once.
     */
    public MatchChatNewLayout(@NonNull Context context) {
        this(context, null);
    }

    public MatchChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    /**
     * Must run before initEvent, which uses sendTv and inputEt.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_match_chat_new_layout,this,true);
        inputEt = findViewById(R.id.et_chat_input);
        sendTv = findViewById(R.id.tv_chat_send);
        ivEmoji = findViewById(R.id.iv_chat_emo_icon);
        inputEt.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});
    }

    private void initEvent(){
        inputEt.addTextChangedListener(new SimpleTextWatcher(){
            private int offsetHeight = DensityUtil.dip2px(getContext(),6);
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                sendTv.setEnabled(!TextUtils.isEmpty(inputEt.getText()));
                // Once the text passes three lines, the max height is fixed at the height of the
                // last three lines plus 6dp, and any further text scrolls.
                if (inputEt.getLineCount() > 3) {
                    int maxHeight = getMaxHeight(inputEt) + offsetHeight;
                    int height = inputEt.getMaxHeight();
                    if (height != maxHeight) {
                        inputEt.setMaxHeight(maxHeight);
                    }
                }
            }
        });
    }

    /**
     * Example with 5 lines of 40px: getLineTop(2)=80 and getLineTop(5)=200 give 120px, plus
     * padding.
     */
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
     * Returns trimmed text, or "" if reading it throws.
     */
    public String getInputContent(){
        try {
            return inputEt.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setOnSendListener(OnClickListener onClickListener){
        if (sendTv != null) {
            sendTv.setOnClickListener(onClickListener);
        }
    }

    /**
     * Exposes the views so callers can attach listeners, such as an emoji picker on the icon.
     */
    public EditText getEditTextView(){
        return inputEt;
    }

    public ImageView getEmojiIconView(){
        return ivEmoji;
    }
}
