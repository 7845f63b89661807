/*
 * Renders one entry of the news zone list with an author header, a plain or top-tagged title
 * tinted gray or normal, an image grid and function controls. The constructors inflate the zone
 * layout and cache the children. setData stores the item and then calls bindData, which fills the
 * cached views. Click handlers go straight onto those children. The face listener is held in a
 * field until bindData hands it to a newly created grid adapter, so it must be set before setData
 * takes effect.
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
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.common.widget.multiview.NineGridViewClickAdapter;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.data.UserInfoData;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.base.information.listener.OnFunctionClickListener;
import com.galvarel.app.base.information.listener.OnUserInfoViewClickListener;
import com.galvarel.app.baselib.R;

/**
 * 资讯专区 列表Item
 */

public class InfoListZoneItemView extends LinearLayout {

    private View baseLayout;
    private UserInfoView userInfoView;
    private TextView tvTitle;
    private NineGridView nineGridView;
    private NineGridViewClickAdapter adapter;
    private InfoFunctionView infoFunctionView;
    private SingleImageView singleImageView;
    /**
     * Item shown by the last setData call. A null value leaves the views untouched.
     */
    private InformationItemData mItemData;

    private OnFaceClickListener onFaceClickListener;
    /**
     * Stored for the next bind only. Setting it after setData does not reach the adapter that
     * already exists.
     */
    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    /**
     * The wrapper is installed even for a null listener, and in that case it swallows clicks.
     * Nothing happens if the layout lacks the header view.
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
     * Routes both the function row and the item background to the same listener, which receives
     * the clicked view.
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

    public InfoListZoneItemView(Context context) {
        this(context, null);
    }

    public InfoListZoneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoListZoneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Removing any existing children keeps repeated initialisation from stacking layouts. The
        // inflate call then adds the layout under this view.
        removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_info_list_zone_item, this);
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
        // User data is bound whether or not the header ends up visible.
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
            // A null or empty title becomes an empty string before display.
            tvTitle.setText(isNotNull(mItemData.title));
        }
        // 切换资讯item灰色
        if (mItemData.gray) {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }
        // The grid is always used here, and the single-image view is always hidden.
        nineGridView.setVisibility(VISIBLE);
        singleImageView.setVisibility(GONE);
        // Each bind creates a new adapter from newsImgs and passes it the face listener stored
        // right now.
        adapter = new NineGridViewClickAdapter(getContext(), mItemData.newsImgs);
        adapter.setListener(onFaceClickListener);
        nineGridView.setAdapter(adapter);
    }

    /**
     * Gives back the text when it has content; otherwise it returns an empty string.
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
        // Text size comes back in pixels. The tag size is 8 px less, so a 36 px title yields a 28
        // px tag.
        int textSize = (int) smart_author_name.getTextSize();
        String tag = BaseCommonConstant.Location_Top;
        // A full-width space separates tag and title. The span, which sets only a size with no
        // color, covers the first two characters, so the combined string must hold at least two.
        SpannableString spannableString = new SpannableString(tag + "　" + title);
        spannableString.setSpan(
                new VerticalCenterSpan(textSize - 8), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smart_author_name.setText(spannableString);
    }
}
