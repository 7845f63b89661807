/*
 * Bottom action bar for a topic detail screen, with a comment prompt, a favourite toggle and a
 * share button. Taps work only after the host calls setParam, which supplies the comment status,
 * ids and the favourite and review flags; setShareSdkParamBean and setCommentType add share data
 * and the comment type. A comment tap checks login, comment status, review state and a server
 * freeze check before opening the comment editor for a result. A favourite tap updates the icon at
 * once and rolls it back if the request fails.
 */
package com.galvarel.app.news.information.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.view.PublishCommentActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class TopicDetailBottomLayout extends LinearLayout {

    private int publishType = 0;

    /**
     * Both constructors cast the given Context, so this view must be created with an
     * AppCompatActivity context or construction throws ClassCastException.
     */
    private AppCompatActivity context;
    private ImageView imgCollect, ivWriteComment;
    private TextView tvChatHint;
    private String topicId;

    private RelativeLayout rlInforCollect;

    private RelativeLayout rlInforShare;

    private OnCollectListener onCollectListener;

    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();

    private boolean isCollected; // 是否已经收藏

    private ShareSdkParamBean mShareSdkParamBean; //分享的参数

    private boolean isReviewed; //是否审核，只有审核通过的资讯才能收藏等操作

    /**
     * Only the value 1 allows commenting.
     */
    private int commentStatus;
    private String replyId;
    /**
     * 10086 is passed to the comment editor unchanged; any other value sends type 2.
     */
    private int commentType;

    public TopicDetailBottomLayout(Context context) {
        super(context);
        this.context = (AppCompatActivity) context;
        init();
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setShareSdkParamBean(ShareSdkParamBean shareSdkParamBean) {
        mShareSdkParamBean = shareSdkParamBean;
    }

    /**
     * 设置评论和收藏所需的参数
     */
    public void setParam(int commentStatus, String newsId, String replyId, boolean isFavorites, boolean isReviewed) {
        this.commentStatus = commentStatus;
        this.topicId = newsId;
        this.replyId = replyId;
        this.isCollected = isFavorites;
        this.isReviewed = isReviewed;
        // Syncs the icon to the given favourite state; imgCollect is already set because both
        // constructors run init.
        initCollectImg(isFavorites);
    }

    /**
     * 隐藏分享按钮
     */
    public void hideShare() {
        if (rlInforShare != null) {
            rlInforShare.setVisibility(GONE);
        }
    }

    public TopicDetailBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = (AppCompatActivity) context;
        init();
    }

    private void init() {
        this.setOrientation(VERTICAL);
        // Clears any children so the inflated layout is this view's only child.
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_details_bottom_layout2, this, false);
        addView(view);

        tvChatHint = view.findViewById(R.id.tvChatHint);
        rlInforCollect = view.findViewById(R.id.rlInforCollect);
        imgCollect = view.findViewById(R.id.imgCollect);
        rlInforShare = view.findViewById(R.id.rlInforShare);
        // Looked up from this layout, which already holds the inflated view, so it finds the same
        // child as view.findViewById would.
        ivWriteComment = (ImageView) findViewById(R.id.iv_write_comment);

        tvChatHint.setOnClickListener(v -> {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo == null) {
                NavigateToDetailUtil.toLogin(context);
            } else {
                // 评论状态不为1时不能评论
                if (commentStatus != 1) {
                    ToastUtils.showToast("该贴不可以评论");
                    return;
                }

                // On an unreviewed topic the tap does nothing and shows no message.
                if (isReviewed) {
                    new CommunityHttpApi().judgeUserFreeze(new LifecycleCallback<Boolean>(context) {
                        @Override
                        public void onSuccess(Boolean data) {
                            // A result of true means the user is frozen, so nothing opens; a
                            // failed request shows the frozen-user toast instead.
                            if (!data) {
                                Intent intent = new Intent(context, PublishCommentActivity.class);
                                intent.putExtra("news_id", topicId);
                                intent.putExtra("reply_id", replyId);

                                // For example, commentType 10086 sends type 10086, while
                                // commentType 0 sends type 2.
                                if (commentType == 10086) {
                                    intent.putExtra("type", commentType);
                                } else {
                                    intent.putExtra("type", 2);
                                }
                                // The editor's result comes back to the host activity's
                                // onActivityResult with request code 1001.
                                context.startActivityForResult(intent, 1001);
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            ToastUtils.showToast("用户已冻结");
                        }
                    });
                }
            }
        });
        rlInforCollect.setOnClickListener(v -> {
            if (LoginManager.getUserInfo() == null) {
                // Logged-out users are sent to the login route with request code 3000, unlike the
                // comment prompt, which uses NavigateToDetailUtil.
                toLogin();
            } else {
                if (isReviewed) {
                    // Stays disabled until the request returns, so a second tap cannot start an
                    // overlapping request; both callbacks enable it again.
                    v.setEnabled(false);
                    if (isCollected) { // 已经收藏则取消收藏
                        // The state and icon change before the request is sent, and onFailed
                        // restores the previous state with the server's message.
                        isCollected = false;
                        initCollectImg(false);
                        inforMationHttpApi.removeCollectTopic(topicId,
                                new LifecycleCallback<String>(context) {
                                    @Override
                                    public void onSuccess(String data) {
                                        v.setEnabled(true);
                                        ToastUtils.showToast("取消成功");
                                        // The topic id is posted on the event bus so other
                                        // observers can drop it from their favourites before the
                                        // local listener hears of the change.
                                        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class)
                                                .post(topicId);
                                        if (onCollectListener != null) {
                                            onCollectListener.onClick(false);
                                        }
                                    }

                                    @Override
                                    public void onFailed(int errCode, String errMsg) {
                                        v.setEnabled(true);
                                        isCollected = true;
                                        initCollectImg(true);
                                        ToastUtils.showToast(errMsg);
                                    }
                                });
                    } else {
                        isCollected = true;
                        initCollectImg(true);
                        inforMationHttpApi.collectTopic(topicId, new LifecycleCallback<String>(context) {
                            @Override
                            public void onSuccess(String data) {
                                v.setEnabled(true);
                                ToastUtils.showToast("收藏成功");
                                // Mirrors the remove branch, posting on the collect key with the
                                // same topic id.
                                LiveEventBus.get("KEY_TOPIC_COLLECT", String.class)
                                        .post(topicId);
                                if (onCollectListener != null) {
                                    onCollectListener.onClick(true);
                                }
                            }

                            @Override
                            public void onFailed(int errCode, String errMsg) {
                                v.setEnabled(true);
                                isCollected = false;
                                initCollectImg(false);
                                ToastUtils.showToast(errMsg);
                            }
                        });
                    }
                }
            }
        });
        rlInforShare.setOnClickListener(v -> {
            // Sharing needs both share parameters and a reviewed topic; otherwise the tap is
            // ignored.
            if (mShareSdkParamBean != null && isReviewed) {
                NavigateToDetailUtil.showShareToast(v, context, mShareSdkParamBean);
            }
        });
    }

    private void toLogin() {
        ARouter.getInstance().
                build("/USER/LoginRegisterActivity")
                .navigation(context, 3000);

    }

    /**
     * 设置收藏按钮图标
     */
    private void initCollectImg(boolean isCollect) {

        imgCollect.setImageResource(isCollect ? R.drawable.ic_news_collected : R.drawable.ic_news_collect);
    }

    /**
     * 设置收藏按钮是否显示
     *
     * @param isShow
     */
    public void setCollectionVisibility(boolean isShow) {
        if (isShow) {
            imgCollect.setVisibility(VISIBLE);
            rlInforCollect.setEnabled(true);
        } else {
            // INVISIBLE keeps the icon's space in the bar, and disabling the container blocks
            // favourite taps.
            imgCollect.setVisibility(INVISIBLE);
            rlInforCollect.setEnabled(false);
        }
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }

    public void setTextHint(CharSequence hint) {
        try {
            tvChatHint.setHint(hint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setWriteComment(int viisble) {
        ivWriteComment.setVisibility(viisble);
    }

    /**
     * Called only after a favourite request succeeds, with the new state, so a failed request
     * never reaches the listener.
     */
    public interface OnCollectListener {
        /**
         * @param isCollect 是否已收藏
         */
        void onClick(boolean isCollect);
    }
}
