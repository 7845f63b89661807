/*
 * Handles votes on posts shown in a BaseQuickAdapter list owned by one LifecycleOwner. A click
 * votes at once when logged in. When logged out, it launches login through IUserProvider with
 * request code 10086 and keeps the pending view, post and item in weak references. The host must
 * forward onActivityResult so that the pending vote is sent after login. vote submits to
 * CommunityHttpApi, puts the server's Vote into the post, rebinds the layout and broadcasts the
 * Vote on LiveEventBus. The observers registered in bindEvent copy votes from other presenters
 * into matching posts and clear vote flags on logout. isSelfSendEvent links vote and the vote
 * observer so a presenter skips its own broadcast.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.Vote;
import com.galvarel.app.base.common.data.bean.VoteContainer;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.base.common.data.bean.VoteResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.widget.VoteLayout;
import com.galvarel.app.base.routerApi.IUserProvider;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class VotePresenter<T extends VoteContainer> {

    protected CommunityHttpApi communityHttpApi = new CommunityHttpApi();
    /**
     * These are weak so a pending vote does not keep the layout or data alive while login is
     * shown. If any of the three has been collected, onActivityResult drops the vote.
     */
    private WeakReference<VoteLayout> tempView;
    private WeakReference<T> tempCommunityPost;
    private WeakReference<VoteItem> tempItem;

    protected BaseQuickAdapter adapter;
    private LifecycleOwner mView;

    /**
     * Set just before this presenter posts a vote event and cleared by the next vote event its
     * observer receives, so that event is not applied a second time.
     */
    private boolean isSelfSendEvent;

    public VotePresenter(LifecycleOwner view, BaseQuickAdapter baseQuickAdapter) {
        adapter = baseQuickAdapter;
        mView = view;
        // Observers are bound to the owner's lifecycle, so they stop when the given Fragment or
        // Activity is destroyed.
        bindEvent();
    }

    public void onItemClick(VoteLayout view, T communityPost, VoteItem item) {
        try {
            if (!LoginManager.isLogin()) {
                IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
                if (userProvider == null) {
                    return;
                }
                // The login screen is started from the hosting Fragment or Activity so that its
                // result returns there; an owner of any other kind cannot get the result, so the
                // click is ignored.
                if (mView instanceof Fragment) {
                    userProvider.toLogin((Fragment) mView, new Intent(), 10086);
                } else if (mView instanceof Activity) {
                    userProvider.toLogin((Activity) mView, new Intent(), 10086);
                } else {
                    return;
                }
                // Remember the pending vote so it can be sent after login
                tempView = new WeakReference<>(view);
                tempCommunityPost = new WeakReference<>(communityPost);
                tempItem = new WeakReference<>(item);
                return;
            }
            vote(view, communityPost, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void vote(VoteLayout view, T communityPost, VoteItem item) {
        try {
            // A post already voted on or expired sends no request and gives no feedback.
            if (communityPost.getVote().isVote() || communityPost.getVote().isExpire()) {
                return;
            }
            // The user id stays an empty string if no user info is available.
            String userId = "";
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                userId = LoginManager.getUserInfo().getUid() + "";
            }
            communityHttpApi.communityVote(userId, communityPost.getVote().getId(), item.getId(), new LifecycleCallback<VoteResult>(mView) {
                @Override
                public void onSuccess(VoteResult data) {
                    // A null response counts as a failure with an empty message, which shows the
                    // default network text.
                    if (data == null) {
                        onFailed(-1, "");
                        return;
                    }
                    // The returned Vote is applied even when the code below is not a success, so a
                    // post can update and also show an error toast.
                    if (data.getDate() != null) {
                        try {
                            communityPost.setVote(data.getDate());
                            view.bindData(communityPost.getVote());
                            // The flag is set before posting, so this presenter's own observer
                            // skips the event while observers of other presenters apply it.
                            isSelfSendEvent = true;
                            LiveEventBus.get("KEY_EVENT_TOPIC_DETIAL_VOTE__", Vote.class).post(communityPost.getVote());
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailed(-1, "");
                        }
                    }
                    // Codes 200 and 0 count as success; any other code shows the server message,
                    // or the default text when that message is empty.
                    if (data.getCode() != 200 && data.getCode() != 0) {
                        onFailed(data.getCode(), data.getMsg());
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.info_refresh_no_net) : errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the login request started by onItemClick is handled here.
        if (requestCode != 10086) {
            return;
        }
        // If the user returns without logging in, nothing is sent and the pending references
        // remain until the next logged-out click replaces them.
        if (!LoginManager.isLogin()) {
            return;
        }
        if (tempView == null || tempView.get() == null) {
            return;
        }
        if (tempCommunityPost == null || tempCommunityPost.get() == null) {
            return;
        }
        if (tempItem == null || tempItem.get() == null) {
            return;
        }
        // vote checks isVote and isExpire again, so a post updated during login is not voted
        // twice.
        vote(tempView.get(), tempCommunityPost.get(), tempItem.get());
    }

    protected void bindEvent() {
        // On logout, every post in the adapter is marked as not voted and the whole list is
        // redrawn. The adapter's data is assumed to hold items of type T.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(mView, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (logoutEvent == null) {
                    return;
                }
                try {
                    if (adapter == null) {
                        return;
                    }
                    List<T> list = adapter.getData();
                    for (T communityPost : list) {
                        if (communityPost != null && communityPost.getVote() != null) {
                            communityPost.getVote().setVote(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Applies a Vote posted elsewhere to the first post whose getParentId equals the vote's
        // getPostId; if nothing matches, the list stays unchanged.
        LiveEventBus.get("KEY_EVENT_TOPIC_DETIAL_VOTE__", Vote.class).observe(mView, new Observer<Vote>() {
            @Override
            public void onChanged(Vote vote) {
                // Skip the event this presenter posted itself
                if (isSelfSendEvent) {
                    isSelfSendEvent = false;
                    return;
                }
                if (vote == null) {
                    return;
                }
                try {
                    if (adapter == null) {
                        return;
                    }
                    List<T> list = adapter.getData();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        T communityPost = list.get(i);
                        if (communityPost == null) {
                            continue;
                        }
                        // Posts with no parent id cannot match a vote and are skipped.
                        String id = communityPost.getParentId();
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        if (vote.getPostId().equals(id)) {
                            communityPost.setVote(vote);
                            // Only the first match is replaced, but the whole list is refreshed
                            // before returning.
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
