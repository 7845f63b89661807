/*
 * Renders one news list entry: an author header, a title that may carry a top tag and a gray or
 * normal skin color, an image grid and a row of function controls. The constructors inflate the
 * layout and cache its child views, and setData stores the item so that bindData can push each
 * field into those views. Click listeners are attached directly to the cached children. The
 * face-click listener is only stored, and it reaches the images through a new grid adapter built
 * on each bind, so it has to be set before setData.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.common.widget.multiview.NineGridViewClickAdapter;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.data.UserInfoData;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.base.information.listener.OnFunctionClickListener;
import com.galvarel.app.base.information.listener.OnUserInfoViewClickListener;
import com.galvarel.app.baselib.R;

/**
 * 资讯 列表Item
 */

public class InfoListItemView extends LinearLayout implements SkinCompatSupportable {

    private View baseLayout;
    private UserInfoView userInfoView;
    private TextView tvTitle;
    private NineGridView nineGridView;
    private NineGridViewClickAdapter adapter;
    private InfoFunctionView infoFunctionView;
    private SingleImageView singleImageView;
    /**
     * Last item passed to setData. bindData reads all fields from it and returns early while it is
     * null, so the views keep whatever they showed before.
     */
    private InformationItemData mItemData;

    private OnFaceClickListener onFaceClickListener;
    /**
     * Only stores the listener. It affects the image grid only on the next setData, because that
     * is when a new adapter picks it up.
     */
    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    /**
     * A null listener still installs the lambda, which then ignores the click. If the layout has
     * no header view, the call does nothing.
     */
    public void setUserClickListener(OnUserInfoViewClickListener onUserInfoViewClickListener) {
        if (this.userInfoView != null) {
            userInfoView.setOnClickListeners(v -> {
                if(onUserInfoViewClickListener != null){
                    onUserInfoViewClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Clicks on the function row and on the whole item background both go to one listener. The
     * caller receives the tapped view and can tell the two sources apart by it.
     */
    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        if (this.infoFunctionView != null) {
            infoFunctionView.setOnClickListeners(v -> {
                if(onFunctionClickListener != null){
                    onFunctionClickListener.onClick(v);
                }
            });
        }
        if (this.baseLayout != null) {
            baseLayout.setOnClickListener(v -> {
                if(onFunctionClickListener != null){
                    onFunctionClickListener.onClick(v);
                }
            });
        }
    }

    public InfoListItemView(Context context) {
        this(context, null);
    }

    public InfoListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Children are cleared first so the inflated layout is the only content. Inflating with
        // this view as root attaches the layout straight into it.
        removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_info_list_item, this);
        baseLayout = rootView.findViewById(R.id.baseLayout);
        userInfoView = rootView.findViewById(R.id.userInfoView);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        nineGridView = rootView.findViewById(R.id.nineGridView);
        infoFunctionView = rootView.findViewById(R.id.infoFunctionView);
        singleImageView = rootView.findViewById(R.id.singleImageView);
    }

    public void setData(InformationItemData newsItemData) {
        this.mItemData = newsItemData;
        bindData();
    }

    private void bindData() {
        if (mItemData == null) {
            return;
        }
        // The header gets its data even when showUser hides it just below.
        UserInfoData userInfoData = mItemData.userInfoData;
        userInfoView.setData(userInfoData);
        infoFunctionView.setData(mItemData.toInfoFunctionItemData());
        if (mItemData.showUser) {
            userInfoView.setVisibility(VISIBLE);
        } else {
            userInfoView.setVisibility(GONE);
        }
        if (mItemData.isTop) {
            setTitleShowTag(tvTitle, mItemData.title);
        } else {
            // Null and empty titles both display as an empty string.
            tvTitle.setText(isNotNull(mItemData.title));
        }
        // 切换资讯item灰色
        if (mItemData.gray) {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }
        // This item always shows the grid and keeps the single-image view hidden.
        nineGridView.setVisibility(VISIBLE);
        singleImageView.setVisibility(GONE);
        // A fresh adapter is built on every bind, so it uses whichever face listener is stored at
        // this moment.
        adapter = new NineGridViewClickAdapter(getContext(), mItemData.newsImgs);
        adapter.setListener(onFaceClickListener);
        nineGridView.setAdapter(adapter);
    }

    /**
     * Returns the text unchanged unless it is null or empty, in which case it returns an empty
     * string.
     */
    private String isNotNull(String text) {
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return "";
    }

    private void setTitleShowTag(TextView smart_author_name, String title) {
        if (smart_author_name == null) return;

        if (title == null) {
            title = "";
        }
        // getTextSize is in pixels and the tag is drawn 8 px smaller, so a 42 px title gives a 34
        // px tag.
        int textSize = (int) smart_author_name.getTextSize();
        String tag = BaseCommonConstant.Location_Top;
        // The tag and title are joined by a full-width space. The colored span covers indices 0
        // and 1 only, so setSpan needs the joined string to be at least two characters long.
        SpannableString spannableString = new SpannableString(tag + "　" + title);
        spannableString.setSpan(
                new VerticalCenterSpan(textSize - 8, SkinCompatResources.getColor(getContext(), R.color.color_skin_txt_top)), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smart_author_name.setText(spannableString);
    }

    @Override
    public void applySkin() {
    }
}
