/*
 * Bottom action bar with comment, like and share rows. initView inflates the layout, caches the
 * views and routes clicks on all three rows to onClick, which passes them on to the one listener
 * set by setOnClickListeners. setData stores an InfoFunctionItemData, bindData turns its counts
 * into icons and labels, and hideShare removes the share row.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.supportappcompat.widget.SkinCompatLinearLayout;
import com.galvarel.app.base.information.data.InfoFunctionItemData;
import com.galvarel.app.baselib.R;

public class InfoFunctionView extends SkinCompatLinearLayout implements View.OnClickListener {
    public InfoFunctionView(Context context) {
        super(context);
        initView();
    }

    public InfoFunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InfoFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.view_info_function, this);
        tvTopTag = findViewById(R.id.tvTopTag);
        ivComment = findViewById(R.id.ivComment);
        tvComment = findViewById(R.id.tvComment);
        rlComment = findViewById(R.id.rlComment);
        rlLike = findViewById(R.id.rlLike);
        ivLike = findViewById(R.id.ivLike);
        tvLike = findViewById(R.id.tvLike);
        // rlLike's tag is ivLike and ivLike's tag is tvLike, so a listener that receives only the
        // clicked like row can reach the icon and then the count text through getTag.
        rlLike.setTag(ivLike);
        ivLike.setTag(tvLike);
        rlShare = findViewById(R.id.rlShare);
        ivShare = findViewById(R.id.ivShare);
        tvShare = findViewById(R.id.tvShare);
        rlComment.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        rlShare.setOnClickListener(this);
    }

    private TextView tvTopTag;
    private ImageView ivComment;
    private TextView tvComment;
    private RelativeLayout rlComment;
    private LinearLayout rlLike;
    private ImageView ivLike;
    private TextView tvLike;
    private RelativeLayout rlShare;
    private ImageView ivShare;
    private TextView tvShare;
    private InfoFunctionItemData mInfoFunctionItemData;

    public void setData(InfoFunctionItemData infoFunctionItemData) {
        mInfoFunctionItemData = infoFunctionItemData;
        bindData();
    }

    private void bindData() {
        // Null data changes nothing, so setData(null) leaves the previous counts on screen.
        if (mInfoFunctionItemData == null) {
            return;
        }
        int commentCount = mInfoFunctionItemData.commentCount;
        // At 99 or more comments, the hot icon and red text are used: 99 switches, 98 does not.
        // Below that, the text colour comes from skin resources, so it follows the active skin.
        if (commentCount >= 99) {
            ivComment.setImageResource(R.drawable.icon_comment_info_hot);
            tvComment.setTextColor(getContext().getResources().getColor(R.color.color_ef4d4d));
        } else {
            ivComment.setImageResource(R.drawable.ic_comment_16_16);
            SkinCompatResources.setTextViewColor(tvComment, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        }
        // A count of zero or less shows a label instead of a number, here for comments and below
        // for likes and shares.
        tvComment.setText(commentCount > 0 ? String.valueOf(commentCount) : "评论");

        int likeCount = mInfoFunctionItemData.likeCount;
        boolean isLike = mInfoFunctionItemData.isLike;
        // isLike only sets the icon's selected state; the count text does not depend on it.
        ivLike.setSelected(isLike);
        tvLike.setText(likeCount > 0 ? String.valueOf(likeCount) : BaseCommonConstant.Praise);

        int shareCount = mInfoFunctionItemData.shareCount;
        tvShare.setText(shareCount > 0 ? String.valueOf(shareCount) : BaseCommonConstant.Share);

    }

    public void hideShare() {
        if (rlShare != null) {
            rlShare.setVisibility(View.GONE);
        }
    }

    private OnClickListener listener;

    /**
     * The listener receives the clicked row itself, so it must tell comment, like and share apart
     * by the view. If no listener is set, clicks do nothing.
     */
    public void setOnClickListeners(@Nullable OnClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }
}
