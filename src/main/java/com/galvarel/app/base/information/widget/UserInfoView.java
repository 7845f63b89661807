/*
 * Shows a user's avatar, nickname and post date from a UserInfoData, and forwards taps on the
 * avatar or the name to one external click listener. Each constructor inflates the layout and
 * wires the clicks. setData then stores the data and fills the views, and setOnClickListeners can
 * be called before or after it.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.base.information.data.UserInfoData;
import com.galvarel.app.baselib.R;

public class UserInfoView extends LinearLayout implements View.OnClickListener{
    /**
     * Last data passed to setData; when it is null, bindData leaves the views as they are.
     */
    private UserInfoData mUserInfoData;
    private STCircleImageView iv_user_head_info;
    private TextView tv_name_info, tv_date_info, tv_attention;
    private View.OnClickListener listener;

    public UserInfoView(Context context) {
        super(context);
        initView();
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Clears any children first, so each call inflates the layout into this view only once. The
     * view registers itself as the click handler so that it can relay taps to listener.
     */
    private void initView() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_info, this);
        iv_user_head_info = view.findViewById(R.id.iv_user_head_info);
        tv_name_info = view.findViewById(R.id.tv_name_info);
        tv_date_info = view.findViewById(R.id.tv_date_info);
        tv_attention = view.findViewById(R.id.tv_attention);
        iv_user_head_info.setOnClickListener(this);
        tv_name_info.setOnClickListener(this);
    }

    public void setData (UserInfoData userInfoData) {
        mUserInfoData = userInfoData;
        bindData();
    }

    private void bindData () {
        if (mUserInfoData != null) {
            tv_name_info.setText(mUserInfoData.getNickname());
            tv_date_info.setText(mUserInfoData.getPostDate());
            loadImg(getContext(), mUserInfoData.getHeadImgUrl(), iv_user_head_info);
        }
    }

    /**
     * Hands ImgLoadUtil.loadWrap the default user drawable along with the URL. It is public, so
     * callers can load other images the same way.
     */
    public void loadImg(Context context, String url, ImageView imageView) {
        ImgLoadUtil.loadWrap(context, url, imageView, R.drawable.ic_user_default);
    }

    public void setOnClickListeners(@Nullable View.OnClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
