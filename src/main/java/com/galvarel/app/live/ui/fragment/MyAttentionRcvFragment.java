/*
 * Lists the anchors the logged-in user follows, lets them follow or unfollow from each row, and
 * opens an anchor's live room on tap. refreshData loads the list through MyAnchorListVM for the
 * current uid, or shows a login prompt when nobody is logged in. A follow tap stores the row in
 * lastDelete. When attentionDelete reports success, that row's follow flag and fan count are
 * flipped and a FollowState event is posted with this fragment's hashCode. The FollowState
 * listener applies changes posted elsewhere to matching rows the same way.
 */
package com.galvarel.app.live.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AttentionEntity;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.LiveFocusAdapter;
import com.galvarel.app.live.vm.MyAnchorListVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionRcvFragment extends BaseRcvFragment {

    private MyAnchorListVM mPresenter;

    public static MyAttentionRcvFragment newInstance() {
        return new MyAttentionRcvFragment();
    }

    /**
     * Built with the fragment and returned by getAdapter. Both observers read and change its data
     * list in place.
     */
    private LiveFocusAdapter adapter = new LiveFocusAdapter(new ArrayList<>());

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(MyAnchorListVM.class);
    }

    @Override
    protected void refreshData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            mPresenter.loadAnchorList(uid);
        } else {
            this.hidePageLoading();
            this.showPageEmpty("想知道关注的主播，请先登录");
        }
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * Row whose follow or unfollow request is in flight. It is set for both actions, and the
     * success observer changes it only while it is still in the adapter's list.
     */
    private AttentionEntity lastDelete;

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception here, such as a position outside the list or an item that is not an
        // AttentionEntity, is printed and the tap is dropped.
        try {
            AttentionEntity item = (AttentionEntity) adapter.getData().get(position);
            if (view.getId() == R.id.layout_follow) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // A followed row sends deleteAttention and an unfollowed row sends attention. With
                // no logged-in user neither request is sent, and lastDelete keeps its old row.
                if (item.isFollow()) {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        showDialogLoading();
                        mPresenter.deleteAttention(userInfo.getUid(), item.getUserId());
                        lastDelete = item;
                    }
                } else {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        showDialogLoading();
                        mPresenter.attention(userInfo.getUid(), item.getUserId());
                        lastDelete = item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<AttentionEntity> data = ((LiveFocusAdapter) adapter).getData();
        // Only an empty list is guarded, so position must still index the list. A row whose isLive
        // is "1" opens with the chat label, and any other row opens with the anchor label.
        if (data.size() > 0) {
            AttentionEntity attentionEntity = data.get(position);
            if (attentionEntity != null) {
                String strInput = "主播";
                if ("1".equals(attentionEntity.getIsLive())) {
                    strInput = "聊天";
                }

                LiveLauncher.toLiveActivity(getActivity(), new LiveParams(attentionEntity.getAnchorId(), strInput));
            }
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mPresenter.getAnchorList().observe(this, new LiveDataObserver<List<AttentionEntity>>() {
            @Override
            public void onSuccess(List<AttentionEntity> data) {
                onDataLoadComplete();
                // A null or empty result shows the empty page, and the adapter is not given the
                // empty list.
                if (data != null && data.size() > 0) {
                    adapter.setNewData(data);
                } else {
                    showPageEmpty(getString(R.string.app_attention_focus_empty));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onDataLoadComplete();
                // errCode 200 and any failure while the network is connected both show the empty
                // page. Only a failure while offline shows errMsg on the error page.
                if (errCode == 200) {
                    showPageEmpty(getString(R.string.app_attention_focus_empty));
                } else if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    showPageEmpty(getString(R.string.app_attention_focus_empty));
                } else {
                    showPageError(errMsg);
                }
            }
        });

        mPresenter.attentionDelete().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The toast shows the returned string before the list is touched.
                showToastMsgShort(data);
                try {
                    hideDialogLoading();
                    List<AttentionEntity> adapterData = adapter.getData();
                    if (lastDelete != null && adapterData.contains(lastDelete)) {
                        lastDelete.setFollow(!lastDelete.isFollow());
                        boolean isFollow = lastDelete.isFollow();
                        // The fan count is parsed from its string, moved by one toward the new
                        // state and written back. For example, "10" becomes "11" after a follow
                        // and "9" after an unfollow.
                        long fansCount = StringParser.toLong(lastDelete.getFansCount());
                        if (isFollow)
                            fansCount++;
                        else
                            fansCount--;
                        lastDelete.setFansCount(String.valueOf(fansCount));
                        adapter.notifyDataSetChanged();
                        // The change is posted with this fragment's hashCode so other screens can
                        // update the same anchor.
                        FollowState.postFollowChangeEvent(lastDelete.isFollow(), lastDelete.getUserId(),
                                MyAttentionRcvFragment.this.hashCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                showToastMsgShort(errMsg);
            }
        });

        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                // Events whose hashCode equals this fragment's hashCode are skipped.
                if (followState == null || adapter == null
                        || MyAttentionRcvFragment.this.hashCode() == followState.hashCode()) {
                    return;
                }

                List<AttentionEntity> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    for (AttentionEntity entity : list) {
                        if (entity != null) {
                            String userId = entity.getUserId();
                            if (!TextUtils.isEmpty(userId) && userId.equals(followState.getUserId())) {
                                // Only the first matching row whose state differs is changed, and
                                // then the loop stops. A matching row already in the posted state
                                // is left alone, and the loop keeps looking.
                                if (followState.isFollow() != entity.isFollow()) {
                                    entity.setFollow(followState.isFollow());
                                    //更新粉丝数
                                    boolean isFollow = entity.isFollow();
                                    long fansCount = StringParser.toLong(entity.getFansCount());
                                    if (isFollow)
                                        fansCount++;
                                    else
                                        fansCount--;
                                    entity.setFansCount(String.valueOf(fansCount));
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
