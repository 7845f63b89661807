/*
 * Shows the material list for one match, plus a publish icon and a "more" icon that opens the main
 * material tab. initVM hands the match params to MatchMaterialVM. initData then shows the loading
 * page, asks for the match odds, looks up whether the current user is a material expert and
 * refreshes the list. A successful true hasOdds result carries the match time, and showPublish
 * uses it to show the publish icon only while kickoff is more than five minutes away. The
 * isMaterialExpert flag is re-queried on login and logout and decides where a publish tap leads.
 */
package com.galvarel.app.news.material.view.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatch;
import com.galvarel.app.news.material.model.entity.MaterialPublishParams;
import com.galvarel.app.news.material.model.entity.MaterialPublishSuccessEvent;
import com.galvarel.app.news.material.model.vm.MatchMaterialVM;
import com.galvarel.app.news.material.view.ui.activity.MaterialAuthActivity;
import com.galvarel.app.news.material.view.ui.activity.MaterialPublishActivityNew;
import com.galvarel.app.news.material.view.ui.adapter.MaterialMatchAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 赛事资料
 */
@Route(path = "/MATERIAL/MaterialMatchFragment")
public class MaterialMatchNewFragment extends BaseMaterialListFragment {

    /**
     * Null until initVM runs, and bindEvent and initData dereference it, so they rely on initVM
     * having run first.
     */
    private MatchMaterialVM mPresenter;

    private SmartRefreshLayout smartRefreshLayout;

    private ImageView ivMore, ivPush;

    private RecyclerView recyclerView;

    private PlaceholderView placeholder;

    /**
     * Stores params in the fragment arguments under the "params" key, and fragment arguments
     * survive re-creation by the system.
     */
    public static MaterialMatchNewFragment newInstance(MaterialParams params) {
        MaterialMatchNewFragment fragment = new MaterialMatchNewFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        super.initVM();
        mPresenter = getViewModel(MatchMaterialVM.class);
        // The view model gets the match params before any load, because getMatchOdds and refresh
        // are only issued later, from initData.
        mPresenter.setMaterialParams(params);
    }

    @Override
    public LoadMoreVM<MaterialData> getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_match_new_layout;
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        ivMore = findView(R.id.iv_live_material_more);
        ivPush = findView(R.id.iv_live_material_push);
        placeholder = findView(R.id.placeholder);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialMatchAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshView();
        // This list has pull-to-refresh only and no paging, so every change to its content comes
        // from a refresh call.
        enableRefresh(true);
        enableLoadMore(false);
        setFooterNoMoreDataMsg(getString(R.string.info_no_more_content));

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Retry re-runs all of initData, so the odds and the expert state are fetched again along
        // with the list.
        placeholder.setPageErrorRetryListener(v -> initData());
        ivPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // getActivity() is null while the fragment is detached, and a tap at that point is
                // ignored.
                if (activity != null) {
                    try2Publish(activity);
                }
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.toMain(NavigationUtils.MainTab.MATERIAL);
            }
        });

        mPresenter.hasOdds.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> result) {
                // Only a successful result whose data is true acts here. A false or failed result
                // leaves the publish icon as it already is.
                if (result.isSuccessed() && result.getData()) {
                    String matchTime = "";
                    Object tag = result.getTag();
                    // The tag carries the match start time as a string. Any other tag leaves
                    // matchTime empty, and that empty string goes on to showPublish.
                    if (tag != null && tag instanceof String) {
                        matchTime = (String) tag;
                    }
                    showPublish(matchTime);
                }
            }
        });


        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class).observe(MaterialMatchNewFragment.this, new Observer<MaterialPublishSuccessEvent>() {
            @Override
            public void onChanged(MaterialPublishSuccessEvent loginOrLogoutEvent) {
                // A successful publish reloads the list so that the new item appears.
                mPresenter.refresh();
            }
        });

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(MaterialMatchNewFragment.this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // The expert flag depends on which user is logged in, so both a login and a logout
                // trigger a new query.
                getMaterialExpertState();
            }
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(MaterialMatchNewFragment.this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                getMaterialExpertState();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading page is shown before the three requests start. The odds request and the
        // expert lookup run alongside the list refresh.
        showPageLoading();
        mPresenter.getMatchOdds(params.getMatchId());
        getMaterialExpertState();
        mPresenter.refresh();
    }

    private void try2Publish(Activity activity) {
        // A user who is not logged in is sent to login. A logged-in non-expert is sent to the
        // authentication screen. Only an expert reaches the publish screen, which is preset with
        // this match's id and sport type.
        if (NavigateToDetailUtil.isLogin()) {
            if (isMaterialExpert) {
                MaterialPublishParams publishParams = new MaterialPublishParams();
                publishParams.setMatch(new MaterialPublishMatch(params.getMatchId(), params.getSportType()));
                MaterialPublishActivityNew.start(this, publishParams);
            } else {
                MaterialAuthActivity.launch(activity);
            }

        } else {
            NavigateToDetailUtil.toLogin(activity);
        }
    }

    private void showPublish(String matchTime) {
        long time = StringParser.toLong(matchTime);
        // The comparison uses whole minutes from integer division, in milliseconds. Kickoff 6
        // minutes away gives 360000 / 60000 = 6, which is above 5, so the icon is shown. At 5 min
        // 59 s away, 359000 / 60000 = 5, so the icon is hidden.
        boolean isShow = (time - System.currentTimeMillis()) / (60 * 1000) > 5;
        if (!isShow) {
            ivPush.setVisibility(View.GONE);
        } else {
            ivPush.setVisibility(View.VISIBLE);
            // On each score-refresh tick, the observer hides the icon once the whole minutes left
            // fall to 5 or fewer. It never shows the icon again.
            LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(MaterialMatchNewFragment.this, (TimeToRefreshScoreDataEvent event) -> {
                if ((time - System.currentTimeMillis()) / (60 * 1000) <= 5) {
                    ivPush.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts false, is reset to false on each query, and stays false when there is no logged-in
     * user or the request fails.
     */
    private boolean isMaterialExpert = false;

    /**
     * The lookup is asynchronous, so isMaterialExpert changes only when the personal-info response
     * arrives.
     */
    private void getMaterialExpertState() {
        // The reset happens before the request, so a publish tap made while the request is pending
        // goes to the authentication screen.
        isMaterialExpert = false;
        try {
            UserInfo mUserInfo = LoginManager.getUserInfo();
            if (mUserInfo != null) {
                PersonalHttpApi httpApi = new PersonalHttpApi();
                // The uid is turned into a string by concatenating it with an empty string.
                httpApi.getPersonalCommunityInfo(mUserInfo.getUid() + "", new LifecycleCallback<PersonalInfo>(MaterialMatchNewFragment.this) {
                    @Override
                    public void onSuccess(PersonalInfo personalInfo) {
                        if (personalInfo != null) {
                            // Only an isProphecyAuthor value of 1 counts as an expert. A null body
                            // leaves the flag false.
                            isMaterialExpert = personalInfo.getIsProphecyAuthor() == 1;
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errText) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toDetail(String id) {
        // Material of type 1 opens the video variant of the detail page. Every other type, and
        // null params, go to the base detail navigation.
        if (params != null && params.getType() == 1) {
            NavigateToDetailUtil.toMaterialDetai1WithVideo(getActivity(), id, true);
        } else {
            super.toDetail(id);
        }
    }
    @Override
    protected void onEventRefresh(String id, int state) {
        // The item id and state are ignored, and the whole list is reloaded.
        mPresenter.refresh();
    }

    @Override
    protected String getEmptyMsg() {
        return getString(R.string.info_no_data_except_you_info);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
