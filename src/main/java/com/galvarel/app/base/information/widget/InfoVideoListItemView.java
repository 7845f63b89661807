/*
 * Renders one video news entry: an optional author header, a title whose top margin depends on
 * that header, a top tag and gray or normal tint, a player area with a thumbnail, and function
 * controls. The constructors inflate the layout and cache the children along with the title's
 * layout params. setData stores the item for bindData and for getItemData. The player container
 * and the thumbnail view are exposed to callers, and applySkin repaints the title from the stored
 * item when the skin changes.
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
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.information.data.InformationItemData;
import com.galvarel.app.base.information.listener.OnFunctionClickListener;
import com.galvarel.app.base.information.listener.OnUserInfoViewClickListener;
import com.galvarel.app.baselib.R;

/**
 * 资讯视频Item
 */

public class InfoVideoListItemView extends LinearLayout implements SkinCompatSupportable {

    private UserInfoView userInfoView;
    private TextView tvTitle;
    /**
     * Cached once in initView and changed on every bind. The cast only holds while tvTitle sits
     * directly inside a LinearLayout.
     */
    private LinearLayout.LayoutParams tvTitleLayoutParams;
    private NewsPrepareView newsPrepareView;
    private FrameLayout playerContainer;
    private InfoFunctionView infoFunctionView;

    private InformationItemData mItemData;

    /**
     * A null listener leaves a wrapper that does nothing, and a layout without the header makes
     * the call a no-op.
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
     * Only the function row is wired here; unlike the image list items, this item background gets
     * no click handler.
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

    public InfoVideoListItemView(Context context) {
        this(context, null);
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the container cached in initView, which is null if the layout lacks that id.
     */
    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    private void initView() {
        removeAllViews();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_info_video_list_item, this);
        userInfoView = rootView.findViewById(R.id.userInfoView);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitleLayoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        playerContainer = rootView.findViewById(R.id.player_container);
        newsPrepareView = rootView.findViewById(R.id.newsPrepareView);
        infoFunctionView = rootView.findViewById(R.id.infoFunctionView);
    }

    public void setData(InformationItemData newsItemData) {
        this.mItemData = newsItemData;
        bindData();
    }

    /**
     * Returns the item from the last setData call, or null before the first one.
     */
    public InformationItemData getItemData() {
        return mItemData;
    }

    private void bindData() {
        if (mItemData == null) {
            return;
        }

        // The header gets its data only when it is shown.
        if (mItemData.showUser) {
            userInfoView.setData(mItemData.userInfoData);
            userInfoView.setVisibility(VISIBLE);
            // getDimension returns a float in pixels, and the cast truncates it. For example, 27.5
            // px becomes 27.
            tvTitleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_10);
        } else {
            userInfoView.setVisibility(GONE);
            tvTitleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_5);
        }
        // Reassigning the params makes the layout pick up the changed margin.
        tvTitle.setLayoutParams(tvTitleLayoutParams);
        infoFunctionView.setData(mItemData.toInfoFunctionItemData());

        if (mItemData.isTop) {
            setTitleShowTag(tvTitle, mItemData.title);
        } else {
            // The title is set as is, without converting null to an empty string.
            tvTitle.setText(mItemData.title);
        }
        // 切换资讯item灰色
        if (mItemData.gray) {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextViewColor(tvTitle, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }

        // The thumb child is looked up inside the prepare view on every bind.
        ImageView mThumb = newsPrepareView.findViewById(R.id.thumb);
        newsPrepareView.setThumbURL(mItemData.imgUrl);
        // The callback lets the prepare view reload a thumbnail through the same loader. The line
        // after it loads the current URL right away.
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
        // The pixel size minus 8 gives the tag size, so a 42 px title gets a 34 px tag.
        int textSize = (int) smart_author_name.getTextSize();
        String tag = BaseCommonConstant.Location_Top;
        // Tag and title are joined by a full-width space. The span covers the first two characters
        // and needs the string to have at least that many.
        SpannableString spannableString = new SpannableString(tag + "　" + title);
        spannableString.setSpan(
                new VerticalCenterSpan(textSize - 8, SkinCompatResources.getColor(getContext(), R.color.color_skin_txt_top)), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smart_author_name.setText(spannableString);
    }

    @Override
    public void applySkin() {
        // Does nothing until both the title view and an item exist. The gray flag then picks the
        // color again from the current skin.
        if (tvTitle != null && mItemData != null) {
            // 切换资讯item灰色
            if (mItemData.gray) {
                // Same skin color bindData uses for gray items.
                tvTitle.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_959db0_66ffffff));
            } else {
                // For non-gray items this uses a different color resource from the one bindData
                // passes.
                tvTitle.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_comm_title_text_color_ccffffff));
            }
        }
    }
}
