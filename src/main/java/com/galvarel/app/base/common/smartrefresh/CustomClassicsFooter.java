/*
 * Restyles the library's classic load-more footer. Every constructor ends in initView, which sets
 * sizes, padding, finish duration, arrow look and title style, and rewrites the footer state
 * texts. The two setters let callers change the mTextNothing text and the title color afterwards.
 */
package com.galvarel.app.base.common.smartrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CustomClassicsFooter extends ClassicsFooter {
    public CustomClassicsFooter(Context context) {
        super(context);
        initView();
    }

    public CustomClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        // 更改样式、尺寸、颜色、间距等
        setTextSizeTitle(14f);
        setDrawableProgressSize(20f);
        mFinishDuration = 150;
        mPaddingTop = ViewUtils.dp2px(16);
        mPaddingBottom = ViewUtils.dp2px(16);
        // These are static fields of ClassicsFooter, so the new wording applies to every
        // ClassicsFooter created after this, not only to this one.
        ClassicsFooter.REFRESH_FOOTER_PULLING = BaseCommonConstant.Load_More;
        ClassicsFooter.REFRESH_FOOTER_RELEASE = BaseCommonConstant.Release_Load_More;
        ClassicsFooter.REFRESH_FOOTER_LOADING = BaseCommonConstant.Loading;
        mArrowDrawable.setColor(Color.parseColor("#a5a5a5"));
        mArrowView.setImageDrawable(getContext().getResources().
                getDrawable(R.drawable.ic_pulltorefresh_arrow_up));
        mTitleText.setTextSize(12);
        // Only dark skins get an explicit title color; otherwise the title keeps its inherited
        // color.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            mTitleText.setTextColor(Color.parseColor("#66FFFFFF"));
        }
    }

    public void setTextNothing(String text) {
        // Stores the text and also shows it at once, so the title changes whatever state the
        // footer is in.
        mTextNothing = text;
        mTitleText.setText(mTextNothing);
    }

    public void setTextNothingColor(int color) {
        mTitleText.setTextColor(color);
    }

}
