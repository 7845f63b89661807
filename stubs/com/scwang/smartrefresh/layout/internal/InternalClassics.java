// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal): the shared look of ClassicsHeader
// and ClassicsFooter: a title (with room for a second line) in the centre, an arrow and a progress icon to its left.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends RelativeLayout {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected LinearLayout mCenterLayout;
    protected ArrowDrawable mArrowDrawable;
    protected int mFinishDuration = 500;
    protected int mPaddingTop = DensityUtil.dp2px(20);
    protected int mPaddingBottom = DensityUtil.dp2px(20);

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setId(View.generateViewId());
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCenterLayout.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lpCenter = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(CENTER_IN_PARENT);
        addView(mCenterLayout, lpCenter);

        int size = DensityUtil.dp2px(20);
        mArrowDrawable = new ArrowDrawable();
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        addView(mArrowView, sideParams(size));
        // No drawable is set on the progress view in this stub, so it shows nothing while loading
        // unless a caller supplies one, unlike SmartRefreshLayout, which gives it a spinning
        // progress drawable.
        mProgressView = new ImageView(context);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, sideParams(size));
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    private LayoutParams sideParams(int size) {
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(LEFT_OF, mCenterLayout.getId());
        lp.rightMargin = DensityUtil.dp2px(20);
        return lp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public View getView() {
        return this;
    }

    protected void showProgress(boolean loading) {
        mArrowView.setVisibility(loading ? GONE : VISIBLE);
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
        if (mProgressView.getDrawable() instanceof Animatable) {
            if (loading) {
                ((Animatable) mProgressView.getDrawable()).start();
            } else {
                ((Animatable) mProgressView.getDrawable()).stop();
            }
        } else if (loading) {
            mProgressView.animate().rotationBy(360 * 100).setDuration(100000L).start();
        } else {
            mProgressView.animate().cancel();
        }
    }

    public T setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return (T) this;
    }

    public T setDrawableArrowSize(float dp) {
        return setSize(mArrowView, dp);
    }

    public T setDrawableProgressSize(float dp) {
        return setSize(mProgressView, dp);
    }

    public T setDrawableMarginRight(float dp) {
        ((LayoutParams) mArrowView.getLayoutParams()).rightMargin = DensityUtil.dp2px(dp);
        ((LayoutParams) mProgressView.getLayoutParams()).rightMargin = DensityUtil.dp2px(dp);
        requestLayout();
        return (T) this;
    }

    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return (T) this;
    }

    private T setSize(View view, float dp) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.width = lp.height = DensityUtil.dp2px(dp);
        view.setLayoutParams(lp);
        return (T) this;
    }
}
