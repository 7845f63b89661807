/*
 * Builds a title bar by inflating a fixed layout into this FrameLayout and setting up its center
 * title, right text, left and right icons, underline and background from XML attributes. The
 * attributes are read once, in init, during construction. After that, only the right TextView is
 * handed out, through getRightTextTv, for callers to change. Most attributes are applied only when
 * they differ from a default value, so the inflated layout's own settings stay in effect
 * otherwise.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.baselib.R;

public class CommonTitleView extends FrameLayout {
    private String centerText;
    private int centerTextSize;
    private int centerTextColor;
    private String rightText;
    private int rightTextColor;
    private int rightTextSize;
    private int leftImgResId;
    private int rightImgResId;
    private boolean showUnderline;
    private int backgroundColor;
    private boolean fullCenterTitle;

    private FrameLayout flCommonRoot;
    private TextView centerTextTv;
    private TextView rightTextTv;
    private ImageView leftIconIv;
    private ImageView rightIconIv;

    public CommonTitleView(@NonNull Context context) {
        this(context, null);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one, so init runs exactly once per instance.
     */
    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
            centerText = typedArray.getString(R.styleable.CommonTitleView_ctvCenterText);
            // A size of 0 marks "not set"; later only sizes above 0 are applied.
            centerTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitleView_ctvCenterTextSize, 0);
            // The center color has no "unset" value: it is always applied, with this gray as the
            // fallback.
            centerTextColor = typedArray.getColor(R.styleable.CommonTitleView_ctvCenterTextColor, 0xff555555);

            rightText = typedArray.getString(R.styleable.CommonTitleView_ctvRightText);
            rightTextColor = typedArray.getColor(R.styleable.CommonTitleView_ctvRightTextColor, 0xffffffff);
            rightTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitleView_ctvRightTextSize, 0);

            leftImgResId = typedArray.getResourceId(R.styleable.CommonTitleView_ctvLeftSrc, 0);
            rightImgResId = typedArray.getResourceId(R.styleable.CommonTitleView_ctvRightSrc, 0);

            // The underline is shown unless the attribute turns it off.
            showUnderline = typedArray.getBoolean(R.styleable.CommonTitleView_ctvShowUnderline, true);
            backgroundColor = typedArray.getColor(R.styleable.CommonTitleView_ctvBackgroundColor, 0xffffffff);

            fullCenterTitle = typedArray.getBoolean(R.styleable.CommonTitleView_ctvFullCenterTitle, false);

            typedArray.recycle();
        }

        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_layout_title, this, true);

        flCommonRoot = findViewById(R.id.fl_common_root);
        centerTextTv = findViewById(R.id.tv_common_title_center_title);
        rightTextTv = findViewById(R.id.tv_common_title_right);
        leftIconIv = findViewById(R.id.iv_common_title_left_back);
        rightIconIv = findViewById(R.id.iv_common_title_right);
        View dividerView = findViewById(R.id.divider_common_title_underline);

        TextPaint textPaint = centerTextTv.getPaint();
        // Fake bold is set on the paint, so the title is drawn bold regardless of the typeface in
        // the layout.
        textPaint.setFakeBoldText(true);

        // Opaque white means "keep the layout's background", so an explicit white attribute also
        // leaves the layout background unchanged.
        if (backgroundColor != 0xffffffff) {
            flCommonRoot.setBackgroundColor(backgroundColor);
        }

        if (!TextUtils.isEmpty(centerText)) {
            if (fullCenterTitle) {
                centerTextTv.setText(centerText);
            } else {
                // Unless fullCenterTitle is set, the title is passed through
                // SubStringUtil.subStringWithEnd with a limit of 10.
                centerTextTv.setText(SubStringUtil.subStringWithEnd(centerText, 10));
            }
        }
        centerTextTv.setTextColor(centerTextColor);
        if (centerTextSize > 0) centerTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);

        if (!TextUtils.isEmpty(rightText)) rightTextTv.setText(rightText);
        // White again stands for "unset", so an explicit white leaves the layout's right-text
        // color as it is.
        if (rightTextColor != 0xffffffff) rightTextTv.setTextColor(rightTextColor);
        if (rightTextSize > 0) rightTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        // A resource id of 0 means no icon was given, so the layout's default image stays.
        if (leftImgResId > 0) leftIconIv.setImageResource(leftImgResId);
        if (rightImgResId > 0) rightIconIv.setImageResource(rightImgResId);

        // INVISIBLE hides the divider but keeps its space, so the bar's height does not change.
        if (!showUnderline) dividerView.setVisibility(INVISIBLE);
    }

    /**
     * This is the only child view exposed, so callers can change the right text or attach a click
     * listener to it.
     */
    public TextView getRightTextTv() {
        return rightTextTv;
    }


}
