/*
 * Shows a string either cut to four lines, ending in "..." and a clickable "展开" link, or in full
 * with a trailing "收起" link. A link is added only when the text needs more than four lines at the
 * current width. setContent loads the text and takes its state from the bound item when there is
 * one. updateText rebuilds the spanned text from the state and the inner width, and runs again
 * after the width changes. A tap on the link goes through onLinkClick, which may flip the state,
 * store it in the item and rebuild the text before telling the listener.
 */
package com.galvarel.app.base.common.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows long content cut to a few lines followed by an "展开" link; with the
 * whole text shown it ends with "收起". Tapping the link calls the listener and, when asked to,
 * toggles the state (kept in the bound item, if any).
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int CONTRACT_LINES = 4;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "展开";
    private static final String CONTRACT_TEXT = "收起";
    /**
     * Never null, because setContent maps null to "".
     */
    private String content = "";
    private StatusType status = StatusType.STATUS_CONTRACT;
    private ExpandableStatusFix model;
    private OnExpandOrContractClickListener listener;
    /**
     * When false, a tap only reports the next state to the listener; the view and the item keep
     * their current state.
     */
    private boolean needRealExpandOrContract = true;
    /**
     * Width of the view at the last rebuild, so onSizeChanged rebuilds only when the width has
     * actually changed.
     */
    private int laidOutWidth;

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod is what passes taps on to the ClickableSpan; a highlight colour of 0
        // removes the tint on a pressed link.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }

    /** Ties the view to an item that stores its expand state. */
    public void bind(ExpandableStatusFix model) {
        this.model = model;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        this.listener = listener;
        this.needRealExpandOrContract = needRealExpandOrContract;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        // Taking the state from the item lets a recycled view show the state the user left it in;
        // an item with no state falls back to contracted.
        if (model != null && model.getStatus() != null) {
            status = model.getStatus();
        } else {
            status = StatusType.STATUS_CONTRACT;
        }
        updateText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != laidOutWidth) {
            // Posted rather than run here, so setText is not called in the middle of the size
            // change.
            post(this::updateText);
        }
    }

    private void updateText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        laidOutWidth = getWidth();
        // Before the first layout the inner width is 0 or less, so the plain text is shown;
        // onSizeChanged rebuilds it once a width exists.
        if (width <= 0) {
            setText(content);
            return;
        }
        TextPaint paint = getPaint();
        // Measured off-screen with the view's own paint, width and line spacing, so the line count
        // matches what the view draws.
        Layout layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Text that fits in four lines gets no link in either state.
        if (layout.getLineCount() <= CONTRACT_LINES) {
            setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String link;
        if (status == StatusType.STATUS_EXPAND) {
            builder.append(content).append(" ");
            link = CONTRACT_TEXT;
        } else {
            // Index 3 is the fourth line. For example, a width of 300 px with "... 展开" measuring
            // 60 px leaves room = 240, and characters are dropped from the end of that line until
            // it measures 240 or less.
            int lastLine = CONTRACT_LINES - 1;
            int start = layout.getLineStart(lastLine);
            int end = layout.getLineEnd(lastLine);
            float room = width - paint.measureText(ELLIPSIS + " " + EXPAND_TEXT);
            // The newline is removed so the ellipsis and link stay on the same line as the cut
            // text.
            String last = content.substring(start, end).replace("\n", "");
            while (last.length() > 0 && paint.measureText(last) > room) {
                last = last.substring(0, last.length() - 1);
            }
            builder.append(content, 0, start).append(last).append(ELLIPSIS).append(" ");
            link = EXPAND_TEXT;
        }
        int linkStart = builder.length();
        builder.append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onLinkClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF3F7EF7);
                ds.setUnderlineText(false);
            }
        }, linkStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    private void onLinkClick() {
        // The next state is worked out before the check, so the listener receives it even when the
        // view does not change.
        StatusType next = status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
        if (needRealExpandOrContract) {
            status = next;
            if (model != null) {
                model.setStatus(next);
            }
            updateText();
        }
        if (listener != null) {
            listener.onClick(next);
        }
    }
}
