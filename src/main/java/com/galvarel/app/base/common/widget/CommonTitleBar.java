/*
 * Builds a fixed-height title bar entirely in code and then applies the layout's styled attributes
 * over the defaults. Every clickable part reports to one onClick, which maps the tapped view to an
 * ACTION_* code for the single registered listener. The right side is one FrameLayout holding a
 * text and an image button, both hidden at first, so whatever is shown there comes from a setter,
 * an icon attribute or an inflated custom layout. The getters hand out the inner views, so callers
 * may style or show them directly.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.baselib.R;

/**
 * Title bar: a back button on the left, the title (or a custom centre view) in the middle and an
 * optional text, image button or custom view on the right. Clicks reach OnTitleBarListener with
 * the ACTION_* code of the part tapped.
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_CENTER_TEXT = 9;

    /**
     * The children are created once in the constructor and never replaced, so the final fields
     * stay valid for the bar's lifetime.
     */
    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;
    private final FrameLayout rightCustomView;
    private final FrameLayout centerContainer;
    /**
     * Stays null until setCenterView is called, so getCenterCustomView returns null before that.
     */
    private View centerCustomView;
    /**
     * Only one listener is kept; setting another replaces it, and null silences all clicks.
     */
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 44dp and 12dp become pixels once here, so every part shares one height and one
        // horizontal padding.
        int barHeight = DisplayUtil.dp2px(44);
        int padding = DisplayUtil.dp2px(12);

        leftImageButton = new ImageButton(context);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setPadding(padding, 0, padding, 0);
        leftImageButton.setImageResource(R.drawable.ic_arrow_back);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_START);
        // Children are added in order left, right, centre; the centre container is added last, so
        // it is drawn above the side parts wherever they overlap.
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageButton, leftParams);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setVisibility(GONE);
        // Callers also set the icon on the button itself (getRightImageButton().setImageResource),
        // and an icon set that way shows the button too.
        rightImageButton = new ImageButton(context) {
            @Override
            public void setImageResource(int resId) {
                super.setImageResource(resId);
                // A resource id of 0 hides the button again, so the id also controls whether the
                // button is shown.
                setVisibility(resId == 0 ? GONE : VISIBLE);
            }
        };
        rightImageButton.setBackgroundColor(Color.TRANSPARENT);
        rightImageButton.setPadding(padding, 0, padding, 0);
        rightImageButton.setVisibility(GONE);
        rightCustomView = new FrameLayout(context);
        // Both right views sit in the same FrameLayout at its start, so if both are made visible
        // they overlap rather than line up.
        rightCustomView.addView(rightTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, barHeight));
        rightCustomView.addView(rightImageButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, barHeight));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightCustomView, rightParams);

        centerTextView = new TextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setSingleLine(true);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTextView.setTextColor(Color.BLACK);
        centerContainer = new FrameLayout(context);
        centerContainer.addView(centerTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER));
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        // The title is centred in the whole bar, not in the space left between the side parts, so
        // a long title can run under them.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerContainer, centerParams);

        leftImageButton.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        // The centre custom view and any inflated right layout get no listener here, so their
        // clicks never reach OnTitleBarListener.
        centerTextView.setOnClickListener(this);

        // The attributes are read after the children exist, because each setter called below
        // writes into those children.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        try {
            if (array.hasValue(R.styleable.CommonTitleBar_titleBarColor)) {
                setBackgroundColor(array.getColor(R.styleable.CommonTitleBar_titleBarColor, Color.WHITE));
            }
            // The screen's title, as the layout gives it; a screen's code may set another.
            if (array.hasValue(R.styleable.CommonTitleBar_centerText)) {
                setCenterTitle(array.getString(R.styleable.CommonTitleBar_centerText));
            }
            if (array.hasValue(R.styleable.CommonTitleBar_centerTextColor)) {
                setCenterTextColor(array.getColor(R.styleable.CommonTitleBar_centerTextColor, Color.BLACK));
            }
            if (array.hasValue(R.styleable.CommonTitleBar_rightTextColor)) {
                setRightTextColor(array.getColor(R.styleable.CommonTitleBar_rightTextColor, Color.BLACK));
            }
            if (array.hasValue(R.styleable.CommonTitleBar_leftImageResource)) {
                setLeftImageResource(array.getDrawable(R.styleable.CommonTitleBar_leftImageResource));
            }
            if (array.hasValue(R.styleable.CommonTitleBar_rightImageResource)) {
                setRightImageResource(array.getDrawable(R.styleable.CommonTitleBar_rightImageResource));
            }
            // As the library's rightType customView: the given layout fills the right custom view, which
            // getRightCustomView returns (its text and image button stay hidden).
            if (array.hasValue(R.styleable.CommonTitleBar_rightCustomView)) {
                LayoutInflater.from(context).inflate(array.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0), rightCustomView, true);
            }
        } finally {
            // Recycling in finally returns the TypedArray even when inflating the custom right
            // layout throws.
            array.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, and views not matched below are ignored as well.
        if (listener == null) {
            return;
        }
        if (v == leftImageButton) {
            // The extra argument is always null from this class.
            listener.onClicked(v, ACTION_LEFT_BUTTON, null);
        } else if (v == rightTextView) {
            listener.onClicked(v, ACTION_RIGHT_TEXT, null);
        } else if (v == rightImageButton) {
            listener.onClicked(v, ACTION_RIGHT_BUTTON, null);
        } else if (v == centerTextView) {
            listener.onClicked(v, ACTION_CENTER_TEXT, null);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setCenterTitle(String title) {
        centerTextView.setText(title);
    }

    public void setCenterTextColor(int color) {
        centerTextView.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setLeftImageResource(Drawable drawable) {
        leftImageButton.setImageDrawable(drawable);
    }

    public void setRightImageResource(Drawable drawable) {
        rightImageButton.setImageDrawable(drawable);
        // A null drawable hides the button, so passing null clears the right icon.
        rightImageButton.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /** Replaces the centre title with the given view. */
    public void setCenterView(View view) {
        // Removes the default title view or any earlier custom view; the title TextView is kept in
        // its field but is no longer shown, so later setCenterTitle calls have no visible effect.
        centerContainer.removeAllViews();
        centerCustomView = view;
        centerContainer.addView(view);
    }

    /**
     * 0: light bar with dark status bar icons; 1: dark bar with light icons. Applied to the window
     * of the activity holding the bar.
     */
    public void setStatusBarMode(int mode) {
        int flags = getSystemUiVisibility();
        // Only mode 0 sets the light-status-bar flag; every other value clears it. The other
        // system UI flags are read first and kept.
        if (mode == 0) {
            flags |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        setSystemUiVisibility(flags);
    }

    /** Re-applies skinned colours; the skin-aware subclass overrides it. */
    public void applySkin() {
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public View getCenterCustomView() {
        return centerCustomView;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
