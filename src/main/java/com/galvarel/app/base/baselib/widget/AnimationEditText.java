/*
 * Wraps an inner edit field in a skinnable layout with a small label above it that animates in
 * when text appears and out when the field is cleared. The two-argument constructor reads XML
 * attributes, inflates the layout, applies sizes, filters and the key listener, then installs
 * focus and text watchers. One internal watcher drives the label, the typeface and the text-size
 * swap. When has_space is false, it also regroups the text with a space after every spaceLength
 * characters while keeping the cursor in place. One outside TextWatcher and one focus listener can
 * be attached, and getText returns the content without spaces.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.github.zalsabex.supportappcompat.widget.SkinCompatRelativeLayout;
import com.galvarel.app.baselib.R;

public class AnimationEditText extends SkinCompatRelativeLayout {

    /**
     * Single outside watcher that the internal watcher forwards to, so a later
     * addTextChangedListener replaces it rather than adding another.
     */
    private TextWatcher textWatcher;
    private CharSequence hintText;
    private TextView tvText;
    private CommonEditText edittext;
    //以上的控件
    private float hintSize;//提示文字尺寸
    private float textHintSize, textSize;//所输入文字尺寸
    private int gravity;
    private int paddingTop;
    private int hintColor;
    private int hintTopColor;
    private String digitsString;//输入限制
    private int inputType;
    private float itemHeight;
    private int maxLine;
    private boolean showDelete;//显示删除图片
    private int maxLength;
    private int spaceLength;// 自定义 需要空格的位置
    private boolean hasSpace;// 为 false 时按 spaceLength 自动插入空格
    private boolean hasTopHints;// 是否显示顶部文字
    private View.OnFocusChangeListener onFocusChangeListener;
    private Typeface inputTypeFace = null;
    /**
     * Does not run init, so no child views are inflated; edittext stays null and the null-checked
     * setters and getText do nothing.
     */
    public AnimationEditText(Context context) {
        super(context,null);
    }


    public AnimationEditText(Context context, AttributeSet attrs) {
        // Order matters: init must inflate and find the views before initData and textAddChanged
        // touch them.
        super(context, attrs,0);
        init(context, attrs);
        initData();
        textAddChanged();
        imageOnClick();
    }

    /**
     * Like the one-argument constructor, this skips init, so no child views exist.
     */
    public AnimationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initData() {
        tvText.setTextColor(hintTopColor);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintSize);


        edittext.setInputType(inputType);
        edittext.setHintTextColor(hintColor);
        edittext.setMaxLines(maxLine);
        InputFilter[] filter;
        // In auto-spacing mode the limit leaves room for the inserted spaces: maxLength 15 and
        // spaceLength 4 give 15 / 4 = 3 extra, so 18 characters. spaceLength must not be 0 here,
        // or the division throws ArithmeticException.
        if (!hasSpace) {
            int temp = maxLength / spaceLength;
            filter = new InputFilter[]{new InputFilter.LengthFilter(maxLength + temp)};
        } else {
            filter = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        }
        edittext.setFilters(filter);
        // Starts with the empty-field text size and sets the hint.
        setEditTextHintSize(false);
        edittext.setDelete(showDelete);

        // A digits string replaces the key listener, limiting input to those characters.
        if (!TextUtils.isEmpty(digitsString)){
            edittext.setKeyListener(DigitsKeyListener.getInstance(digitsString));
        }
    }

    /**
     * Picks textSize while text is present and textHintSize while the field is empty; when the two
     * are equal, both paths give the same size. The hint is set again on every call.
     */
    private void setEditTextHintSize(boolean isInput){
        if (textSize != textHintSize){
            if (isInput){
                edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHintSize);
            }
        } else {
            edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHintSize);
        }
        edittext.setHint(hintText);
    }

    private void init(Context context, AttributeSet attrs) {
        // Defaults apply when the XML omits an attribute: maxLength 15, spaceLength 4, one line,
        // has_space true (no auto spacing), top label shown, text sizes from sp_16 and the label
        // size from sp_10.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimationEditText);
        LayoutInflater.from(context).inflate(R.layout.animation_edit_text_layout, this);
        tvText = findViewById(R.id.textview);
        edittext = findViewById(R.id.edittext);
        hintText = ta.getString(R.styleable.AnimationEditText_android_hint);
        digitsString = ta.getString(R.styleable.AnimationEditText_android_digits);
        hintColor = ta.getColor(R.styleable.AnimationEditText_android_textColorHint, 0xFF959DB0);
        hintTopColor = ta.getColor(R.styleable.AnimationEditText_hintTopColor, 0xFF959DB0);
        itemHeight = ta.getDimension(R.styleable.AnimationEditText_android_height, getResources().getDimension(R.dimen.dp_68));
        paddingTop = ta.getDimensionPixelSize(R.styleable.AnimationEditText_android_paddingTop,
                (int) getResources().getDimension(R.dimen.dp_32));
        inputType = ta.getInteger(R.styleable.AnimationEditText_android_inputType, 0);
        gravity = ta.getInteger(R.styleable.AnimationEditText_android_gravity, 17);
        maxLine = ta.getInteger(R.styleable.AnimationEditText_android_maxLines, 1);
        showDelete = ta.getBoolean(R.styleable.AnimationEditText_show_delete, false);
        maxLength = ta.getInteger(R.styleable.AnimationEditText_android_maxLength, 15);
        spaceLength = ta.getInteger(R.styleable.AnimationEditText_space_length, 4);
        hasSpace = ta.getBoolean(R.styleable.AnimationEditText_has_space, true);
        hasTopHints = ta.getBoolean(R.styleable.AnimationEditText_hasTopHints, true);
        textSize = ta.getDimension(R.styleable.AnimationEditText_editTextSize, getResources().getDimension(R.dimen.sp_16));
        textHintSize = ta.getDimension(R.styleable.AnimationEditText_editTextHintSize, getResources().getDimension(R.dimen.sp_16));
        hintSize = ta.getDimension(R.styleable.AnimationEditText_hintSize,
                getResources().getDimension(R.dimen.sp_10));
    }

    private void textAddChanged() {
        // Keeps any focus listener already on the inner field and calls it before the one from
        // setOnEditTextFocusChangeListener. That field is read at each focus change, so it may be
        // set after construction.
        final View.OnFocusChangeListener tempListener = edittext.getOnFocusChangeListener();
        edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (tempListener != null) {
                    tempListener.onFocusChange(view, hasFocus);
                }
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                }
            }
        });

        // These fields carry state across the three callbacks of one edit. beforeTextChanged
        // snapshots the length and space count, onTextChanged decides whether to regroup, and
        // afterTextChanged applies it.
        edittext.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;

            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only auto-spacing mode needs the snapshot; the buffer is emptied so
                // onTextChanged can refill it with the new text.
                if (!hasSpace) {
                    beforeTextLength = s.length();
                    if (buffer.length() > 0) {
                        buffer.delete(0, buffer.length());
                    }
                    konggeNumberB = 0;
                    for (int i = 0; i < s.length(); i++) {
                        if (s.charAt(i) == ' ') {
                            konggeNumberB++;
                        }
                    }
                }
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!hasSpace) {
                    onTextLength = s.length();
                    buffer.append(s.toString());
                    // Skips regrouping, and also skips the outside onTextChanged, in three cases:
                    // the length did not change, the text is shorter than one group (up to 3
                    // characters for spaceLength 4), or isChanged is still true because this call
                    // comes from the watcher's own setText. That last case also clears the flag.
                    if (onTextLength == beforeTextLength || onTextLength <= spaceLength - 1 || isChanged) {
                        isChanged = false;
                        return;
                    }
                    isChanged = true;
                }
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The outside watcher sees the text before any regrouping below.
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                int textSum = s.toString().trim().length();
                // Trimmed length 0 hides the label. Otherwise the label is set and animated in
                // only while its text is empty, so each keystroke does not restart the animation.
                if (hasTopHints) {
                    if (textSum == 0) {
                        minTexthide(tvText);
                    } else if (TextUtils.isEmpty(tvText.getText())) {
                        tvText.setText(hintText);
                        minTextshow(tvText);
                    }
                }
                // A null typeface gives the default while the hint shows; inputTypeFace applies
                // only to typed text.
                edittext.setTypeface(textSum == 0 ? null : inputTypeFace);
                setEditTextHintSize(textSum != 0);

                // Regrouping strips all spaces from the buffer, then inserts a space before every
                // group after the first. For 123456789 with spaceLength 4, the checks hit index 4
                // and 9, giving 1234 5678 9; no trailing space is added because the loop stops at
                // the buffer length.
                if (isChanged && !hasSpace) {
                    location = edittext.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        if (index == (konggeNumberC + 1) * spaceLength + konggeNumberC) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of spaces gained. For example, typing
                    // the fifth digit after 1234 raises the count from 0 to 1 and moves the cursor
                    // from 5 to 6, past the new space; it is then clamped to the text bounds.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String formatted = buffer.toString();
                    if (location > formatted.length()) {
                        location = formatted.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // setText re-enters this watcher while isChanged is still true. The nested
                    // onTextChanged clears the flag and returns, so the nested afterTextChanged
                    // skips regrouping; the outside watcher still gets the nested before and after
                    // calls.
                    edittext.setText(formatted);
                    Editable etable = edittext.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    private void imageOnClick() {

    }


    /**
     * 文字最小化时隐藏的动画
     */
    private void minTexthide(final TextView gone) {
        // Slides the label down by its own height while fading it out over 300 ms.
        AnimationSet mHiddenAction = new AnimationSet(true);
        Animation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mShowAction.setRepeatMode(Animation.REVERSE);
        Animation mShowAction1 = new AlphaAnimation(1.0f, 0f);
        mHiddenAction.addAnimation(mShowAction);
        mHiddenAction.addAnimation(mShowAction1);
        mHiddenAction.setRepeatMode(Animation.REVERSE);
        mHiddenAction.setDuration(300);
        gone.startAnimation(mHiddenAction);
        // A timer of the same length then clears and hides the label, unless text was typed in the
        // meantime. Clearing the text matters because afterTextChanged only shows the label again
        // when its text is empty.
        new CountDownTimer(300, 300) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (edittext.getText().toString().trim().length() != 0) {
                    return;
                }
                gone.setText("");
                gone.setVisibility(View.GONE);
            }
        }.start();

    }


    /**
     * 文字还原的动画
     */
    private void minTextshow(TextView visible) {
        // Made visible first, then slides up from one label height below while fading in over 300
        // ms.
        visible.setVisibility(View.VISIBLE);
        AnimationSet mShowAction = new AnimationSet(true);
        Animation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        Animation mHiddenAction1 = new AlphaAnimation(0f, 1.0f);
        mShowAction.addAnimation(mHiddenAction);
        mShowAction.addAnimation(mHiddenAction1);
        mShowAction.setDuration(300);
        visible.startAnimation(mShowAction);

    }


    /**
     * Removes every space, both inserted separators and any the user typed.
     */
    public String getText() {
        if (edittext == null) {
            return "";
        }
        String s = edittext.getText().toString();
        return s.replaceAll(" ", "");
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setHint(CharSequence hint) {
        // Also stored, so the top label shows the new hint the next time it appears.
        hintText = hint;
        if (edittext != null) {
            edittext.setHint(hint);
        }
    }

    public void setInputTypeFace(Typeface typeface){
        // Takes effect on the next text change, not immediately.
        inputTypeFace = typeface;
    }


    public void setText(String s) {
        if (edittext != null) {
            // Goes through the internal watcher, so auto spacing and the label update apply to
            // text set here.
            edittext.setText(s);
        }
    }

    public void setSelection(int length) {
        if (edittext != null) {
            Editable text = edittext.getText();
            // A position past the current text length is ignored entirely, with no focus request.
            if (text.length() < length) return;
            edittext.setSelection(length);
            edittext.setFocusable(true);
            edittext.requestFocus();
        }
    }

    public void setOnEditTextFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }
}
