/*
 * Each popup is a full-screen FrameLayout holding one container, centred by default and
 * width-capped by getMaxWidth, with the subclass's view inside. show() finds the Activity through
 * the context chain, lets the subclass place the container, adds itself over android.R.id.content
 * and fires the callbacks. dismiss() removes it and fires onDismiss. The shadow band between
 * shadowTop and shadowBottom is painted in onDraw.
 */
package com.galvarel.app.base.common.widget.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A popup shown as a full-screen layer over the activity's content. The subclass makes its view
 * in {@link #onCreateView} (called from the constructor, so its views are ready right after
 * construction); the layer dims the screen when the popup has a shadow background and a tap
 * outside the popup or the back key dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;
    public PopupInfo popupInfo = new PopupInfo();
    protected final FrameLayout popupContentContainer;
    protected final View contentView;
    protected ViewGroup hostView;
    /**
     * Rows of the shadow band; the defaults cover the whole height, and a subclass may narrow the
     * band.
     */
    protected int shadowTop;
    protected int shadowBottom = Integer.MAX_VALUE;
    private final Paint shadowPaint = new Paint();
    private boolean isShow;
    /**
     * Separates the first show from later ones, so onCreated fires only once.
     */
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // FrameLayout skips onDraw by default, and the shadow needs it.
        setWillNotDraw(false);
        // Focus is needed for onKeyDown to receive the back key.
        setFocusableInTouchMode(true);
        shadowPaint.setColor(SHADOW_COLOR);
        popupContentContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getMaxWidth();
                if (max > 0) {
                    int size = MeasureSpec.getSize(widthMeasureSpec);
                    // For example, with max 600 and a parent allowing 1080, the spec becomes
                    // AT_MOST 600; with size 0 it is also AT_MOST 600.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, max) : max, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // A clickable container consumes taps on the popup itself, so they never reach this
        // layer's onTouchEvent and dismiss it.
        popupContentContainer.setClickable(true);
        addView(popupContentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Called from this constructor, so subclass fields are not yet initialised while
        // onCreateView runs.
        contentView = onCreateView(LayoutInflater.from(context), popupContentContainer);
        popupContentContainer.addView(contentView);
        onViewCreated(contentView);
    }

    protected abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent);

    protected void onViewCreated(@NonNull View view) {
    }

    /** Lays out the popup for its options; called on every show, before it is attached. */
    protected void initPopupContent() {
    }

    /** Upper bound of the popup's width in pixels, 0 for none. */
    protected int getMaxWidth() {
        return 0;
    }

    /** The background the popup's own layout declares. */
    protected Drawable getPopupBackground() {
        return contentView.getBackground();
    }

    public boolean isShow() {
        return isShow;
    }

    public BasePopupView show() {
        if (isShow) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) return this;
        hostView = activity.findViewById(android.R.id.content);
        // Runs after hostView is set, so the subclass can measure against it, and before attach,
        // so the layout params are in place.
        initPopupContent();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        hostView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        isShow = true;
        if (popupInfo.xPopupCallback != null) {
            if (!created) popupInfo.xPopupCallback.onCreated();
            popupInfo.xPopupCallback.onShow();
        }
        created = true;
        return this;
    }

    public void dismiss() {
        // A repeated dismiss is ignored, so onDismiss fires once per show.
        if (!isShow) return;
        isShow = false;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupInfo.hasShadowBg) {
            // For example, shadowTop 200 with shadowBottom MAX_VALUE dims from row 200 to the
            // view's height.
            canvas.drawRect(0, shadowTop, getWidth(), Math.min(shadowBottom, getHeight()), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            popupContentContainer.getHitRect(rect);
            // The hit rect is in this layer's coordinates; returning true swallows every touch so
            // the views beneath never get it.
            if (!rect.contains((int) event.getX(), (int) event.getY()) && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            // A callback returning true keeps the popup open; back is consumed even when
            // dismissOnBackPressed is false.
            if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed()) return true;
            if (popupInfo.dismissOnBackPressed) dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
