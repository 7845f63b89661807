/*
 * Renders one entry of the video news zone list: an optional author header, a plain or top-tagged
 * title with a gray or normal tint, a player area with a thumbnail, and function controls. The
 * constructors inflate the zone layout and cache its children. setData stores the item and calls
 * bindData to fill the views. The player container and the thumbnail view are exposed to callers.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.listener.OnFunctionClickListener;
import com.galvarel.app.base.information.listener.OnUserInfoViewClickListener;
import com.galvarel.app.baselib.R;

/**
 * 资讯视频专区Item
 */

public class InfoVideoListZoneItemView extends LinearLayout {

    private UserInfoView userInfoView;
    private TextView tvTitle;
    private NewsPrepareView newsPrepareView;
    private FrameLayout playerContainer;
    private InfoFunctionView infoFunctionView;

    /**
     * Last item given to setData. bindData returns at once while it is null.
     */
    private InformationItemData mItemData;

    /**
     * A wrapper is installed even for a null listener and then ignores clicks. The call is skipped
     * if the header view is missing.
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
     * Only the function row forwards clicks. No handler is put on the item itself.
     */
    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        if (this.infoFunctionView != null) {
            infoFunctionView.setOnClickListeners(v -> {
                if(onFunctionClickListener != null){
                    onFunctionClickListener.onClick(v);
                }
            });
        }
    }

    public InfoVideoListZoneItemView(Context context) {
        this(context, null);
    }

    public InfoVideoListZoneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoVideoListZoneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the container found in initView, or null if the layout has no such id.
     */
    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    private void initView() {
        removeAllViews();
        // Clearing first and then inflating into this view leaves the zone layout as the only
        // child tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_info_video_list_zone_item, this);
        userInfoView = rootView.findViewById(R.id.userInfoView);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        playerContainer = rootView.findViewById(R.id.player_container);
        newsPrepareView = rootView.findViewById(R.id.newsPrepareView);
        infoFunctionView = rootView.findViewById(R.id.infoFunctionView);
    }

    public void setData(InformationItemData newsItemData) {
        this.mItemData = newsItemData;
        bindData();
    }

    private void bindData() {
        if (mItemData == null) {
            return;
        }

        // Header data is bound only when the header will be visible.
        if (mItemData.showUser) {
            userInfoView.setData(mItemData.userInfoData);
            userInfoView.setVisibility(VISIBLE);
        } else {
            userInfoView.setVisibility(GONE);
        }
        infoFunctionView.setData(mItemData.toInfoFunctionItemData());
        if (mItemData.isTop) {
            setTitleShowTag(tvTitle, mItemData.title);
        } else {
            // The title goes in unchanged, with no empty-string substitution.
            tvTitle.setText(mItemData.title);
        }
        // 切换资讯item灰色
        if (mItemData.gray) {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }
        // The thumbnail image view is found inside the prepare view on each bind.
        ImageView mThumb = newsPrepareView.findViewById(R.id.thumb);
        newsPrepareView.setThumbURL(mItemData.imgUrl);
        // The registered callback lets the prepare view load thumbnails with the same loader. The
        // current URL is also loaded right away below.
        newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
            @Override
            public void onLoadThumb(ImageView thumb, String url) {
                ImgLoadUtil.loadWrapRectangle(getContext(), url, thumb);
            }
        });
        ImgLoadUtil.loadWrapRectangle(getContext(), mItemData.imgUrl, mThumb);
    }



    private void setTitleShowTag(TextView smart_author_name, String title) {
        if (smart_author_name == null) return;

        if (title == null) {
            title = "";
        }
        // The tag is 8 px below the title size in pixels, so a 40 px title gives a 32 px tag.
        int textSize = (int) smart_author_name.getTextSize();
        String tag = BaseCommonConstant.Location_Top;
        // A full-width space joins tag and title. The size-only span covers indices 0 and 1, so
        // the string needs at least two characters.
        SpannableString spannableString = new SpannableString(tag + "　" + title);
        spannableString.setSpan(
                new VerticalCenterSpan(textSize - 8), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smart_author_name.setText(spannableString);
    }
}
