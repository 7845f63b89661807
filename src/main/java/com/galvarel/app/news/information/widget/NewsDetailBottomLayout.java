/*
 * The bottom bar of a news detail screen, holding a comment-entry hint and collect, share and
 * comment-count buttons. The host supplies state through setParam, setType and
 * setShareSdkParamBean. Taps read that state to open login, open the comment editor or show a
 * toast, and forward collect, share and comment-count taps to optional listeners. switchStyle
 * changes which buttons are visible, and setWriteComment picks the hint text from the same state.
 */
package com.galvarel.app.news.information.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.CollectBottomBean;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;

public class NewsDetailBottomLayout extends LinearLayout {
    /**
     * Both constructors cast the Context, so inflating this view with anything other than an
     * AppCompatActivity throws ClassCastException.
     */
    private AppCompatActivity context;
    private TextView tvChatHint;
    private RelativeLayout rlInforCollect;
    private RelativeLayout rlInforShare;
    private ImageView ivCollect;
    private ImageView ivWriteChat;
    private View rlInforCommentCount;
    
    /**
     * Stays Integer.MIN_VALUE until setType is called, and is passed unchanged to the comment
     * editor navigation.
     */
    private int type = Integer.MIN_VALUE;
    private boolean isCollected;
    private int commentStatus;
    private String newsId;
    private String replyId;
    private OnCollectClickListener mOnCollectClickListener;
    private OnShareClickListener mOnShareClickListener;
    private OnShowCommentsClickListener mOnShowCommentsClickListener;
    private ShareSdkParamBean mShareSdkParamBean;
    /**
     * The five-argument setParam never sets this field, so it stays 0 unless the four-argument
     * overload ran.
     */
    private int publishType = 0;
    private String sourceType = "";

    public NewsDetailBottomLayout(Context context) {
        super(context);
        this.context = (AppCompatActivity) context;
        init();
    }

    public NewsDetailBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = (AppCompatActivity) context;
        init();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShareSdkParamBean(ShareSdkParamBean bean) {
        mShareSdkParamBean = bean;
    }

    /**
     * This overload sets publishType but leaves isCollected and sourceType as they were. The other
     * overload does the reverse.
     */
    public void setParam(int commentStatus, String newsId, String replyId, int mPublishType) {
        this.commentStatus = commentStatus;
        this.newsId = newsId;
        this.replyId = replyId;
        this.publishType = mPublishType;
    }

    public void setParam(int commentStatus, String newsId, String replyId, boolean isCollected, String sourceType) {
        this.commentStatus = commentStatus;
        this.newsId = newsId;
        this.replyId = replyId;
        this.isCollected = isCollected;
        this.sourceType = sourceType;
    }

    /**
     * Style 1 hides collect and share, style 2 hides only the comment count, and any other value
     * shows all four. Going from 1 straight to 2 leaves collect and share hidden.
     */
    public void switchStyle(int style) {
        if (1 == style) {
            switch2OnlyEdit();
        } else if (2 == style) {
            switch2Comments();
        } else {
            switch2Default();
        }
    }

    private void switch2OnlyEdit() {
        if (rlInforCollect != null) rlInforCollect.setVisibility(GONE);
        if (rlInforShare != null) rlInforShare.setVisibility(GONE);
        if (tvChatHint != null) tvChatHint.setVisibility(View.VISIBLE);
    }

    private void switch2Default() {
        if (rlInforCollect != null) rlInforCollect.setVisibility(View.VISIBLE);
        if (rlInforShare != null) rlInforShare.setVisibility(View.VISIBLE);
        if (tvChatHint != null) tvChatHint.setVisibility(View.VISIBLE);
        if (rlInforCommentCount != null) rlInforCommentCount.setVisibility(View.VISIBLE);
    }

    private void switch2Comments() {
        if (rlInforCommentCount != null) rlInforCommentCount.setVisibility(View.GONE);
    }

    private void init() {
        setOrientation(VERTICAL);
        // Clearing children first keeps the bar to a single inflated layout before it is added.
        removeAllViews();
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.news_details_bottom_layout, this, false);
        addView(layout);

        ivWriteChat = layout.findViewById(R.id.iv_write_comment);
        tvChatHint = layout.findViewById(R.id.tvChatHint);
        rlInforCollect = layout.findViewById(R.id.rlInforCollect);
        ivCollect = layout.findViewById(R.id.imgCollect);
        rlInforShare = layout.findViewById(R.id.rlInforShare);
        rlInforCommentCount = layout.findViewById(R.id.rlInforCommentCount);

        tvChatHint.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Disabling the bar blocks the hint, collect and share taps. The comment-count tap
                // has no such check.
                if (!isEnabled()) return;
                // A user who is not logged in is sent to login, and nothing else happens.
                UserInfo userInfo = LoginManager.getUserInfo();
                if (userInfo == null) {
                    NavigateToDetailUtil.toLogin(context);
                    return;
                }

                // commentStatus 1 opens the editor. Otherwise a toast depends on publishType: 0
                // says comments are closed, 1 or 2 says the user is banned, and any other value
                // shows nothing. For example, publishType 2 with commentStatus 0 shows "您已被禁止回复".
                if (1 == commentStatus) {
                    NavigateToDetailUtil.navigateToPublishComment(context, newsId, replyId, sourceType, type);
                }
                if (publishType == 0) {
                    if (1 != commentStatus) {
                        ToastUtils.showToast("该资讯不可评论");
                    }
                } else if (1 == publishType || 2 == publishType) {
                    if (1 != commentStatus) {
                        ToastUtils.showToast("您已被禁止回复");
                    }
                }
            }
        });

        rlInforCollect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!isEnabled()) return;
                if (mOnCollectClickListener != null) {
                    mOnCollectClickListener.onCollectClick(view);
                }
            }
        });
        rlInforShare.setOnClickListener(view -> {
            if (!isEnabled()) return;
            // Without a share bean the tap does nothing, even when a listener is set. With one,
            // the listener takes precedence over the default share toast.
            if (mShareSdkParamBean != null) {
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShareClick(view);
                    return;
                }
                NavigateToDetailUtil.showShareToast(view, context, mShareSdkParamBean);
            }
        });
        rlInforCommentCount.setOnClickListener(view -> {
            if (mOnShowCommentsClickListener != null) {
                mOnShowCommentsClickListener.onShowCommentsClick();
            }
        });
    }

    /**
     * Reads commentStatus and publishType, so call it after setParam. When commentStatus is 1, the
     * hint is "我也来说几句" if comments exist and "我要写评论" if not. Other statuses show a closed or
     * banned hint for publishType 0 or 1/2. Any other publishType keeps "我也来说几句".
     */
    public void setWriteComment(boolean isHasComment) {
        try {
            String text = "我也来说几句";
            ivWriteChat.setVisibility(View.VISIBLE);
            String hint = text;
            if (publishType == 0) {
                if (1 == commentStatus) {
                    hint = isHasComment ? text : "我要写评论";
                } else {
                    hint = "该资讯不可评论！";
                }
            } else if (1 == publishType || 2 == publishType) {
                if (1 == commentStatus) {
                    hint = isHasComment ? text : "我要写评论";
                } else {
                    hint = "您已被禁止回复！";
                }
            }
            tvChatHint.setHint(hint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCollectInfo(@NonNull CollectBottomBean infoBean) {
        ivCollect.setImageResource(infoBean.isCollect() ? R.drawable.ic_news_collected : R.drawable.ic_news_collect);
    }

    /**
     * Looks up imgCollect inside the passed view rather than using the field, so the view must
     * contain that id, such as the collect button handed to onCollectClick.
     */
    public void changeCollect(View view, CollectBottomBean bean) {
        ImageView ivCollect = view.findViewById(R.id.imgCollect);
        ivCollect.setImageResource(bean.isCollect() ? R.drawable.ic_news_collected : R.drawable.ic_news_collect);
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        mOnCollectClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener mOnShareClickListener) {
        this.mOnShareClickListener = mOnShareClickListener;
    }

    public void setOnShowCommentsClickListener(OnShowCommentsClickListener listener) {
        mOnShowCommentsClickListener = listener;
    }

    public interface OnCollectClickListener {
        void onCollectClick(View view);
    }

    public interface OnShowCommentsClickListener {
        void onShowCommentsClick();
    }

    public interface OnShareClickListener {
        void onShareClick(View view);
    }
}
