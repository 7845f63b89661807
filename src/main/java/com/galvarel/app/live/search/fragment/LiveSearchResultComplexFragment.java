/*
 * Shows a combined search result page. The search term from the fragment arguments goes to
 * LiveSearchResultComplexVM, which publishes six LiveData results: anchors, live rooms, matches,
 * news, posts and teams. Each observer trims its list to a short preview and gives it to its
 * adapter, then calls showPage. showPage sets section visibility and chooses the loaded, empty or
 * error state from what the adapters hold. "More" rows ask the host activity to switch tabs. Item
 * clicks open other screens. Follow taps go through the view model and are shared through
 * FollowState.
 */
package com.galvarel.app.live.search.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchAnchor;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchLive;
import com.galvarel.app.base.baselib.data.live.data.entity.Teams;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorSearchMatchAdapter;
import com.galvarel.app.live.anchor.adapter.AnchorSearchNewsAdapter;
import com.galvarel.app.live.anchor.adapter.AnchorSearchPostAdapter;
import com.galvarel.app.live.anchor.adapter.AnchorSearchTeamAdapter;
import com.galvarel.app.live.search.activity.LiveSearchResultActivity;
import com.galvarel.app.live.search.vm.LiveSearchResultComplexVM;
import com.galvarel.app.live.ui.adapter.LiveSearchResultAnchorAdapter;
import com.galvarel.app.live.ui.adapter.LiveSearchResultLiveAdapter;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索综合结果
 */
public class LiveSearchResultComplexFragment extends BaseRefreshFragment {

    /**
     * Owns the empty, loading and error states; returned by getPlaceholderView and driven by
     * showPage and the retry listener.
     */
    private PlaceholderView placeholder;

    /**
     * Per-section "more" buttons, lists and empty-hint layouts. They are looked up in initView, so
     * they are only usable after it has run.
     */
    private LinearLayout llMoreAnchor, llMoreLive;
    private RecyclerView rvAnchor, rvLive;
    private RelativeLayout rlNoAnchor, rlNoLive;
    /**
     * The view model that runs the search; it is set in initVM and used by every observer and
     * click handler below.
     */
    private LiveSearchResultComplexVM mPresenter;
    /**
     * Adapters are created with empty lists at construction, so showPage can read getData() before
     * any result has arrived.
     */
    private LiveSearchResultAnchorAdapter anchorAdapter = new LiveSearchResultAnchorAdapter(new ArrayList<>());
    private LiveSearchResultLiveAdapter liveAdapter = new LiveSearchResultLiveAdapter(new ArrayList<>());

    /**
     * Match, news, post and team previews. Each has a "more" button that jumps to the matching
     * tab.
     */
    private AnchorSearchMatchAdapter matchAdapter = new AnchorSearchMatchAdapter(new ArrayList<>());
    private AnchorSearchNewsAdapter newsAdapter = new AnchorSearchNewsAdapter(new ArrayList<>());
    private AnchorSearchPostAdapter postAdapter = new AnchorSearchPostAdapter(new ArrayList<>());
    private AnchorSearchTeamAdapter teamAdapter = new AnchorSearchTeamAdapter(new ArrayList<>());
    private RecyclerView rvMatch, rvNews, rvPost,rvTeam;
    private ViewGroup layoutMatchTitle, layoutNewsTitle, layoutPostTitle,layoutTeamTitle,layoutLiveTitle,layoutAnchorTitle;
    private ViewGroup llMoreMatch, llMoreNews, llMorePost,llMoreTeam;
    /**
     * The anchor whose follow request is in flight. onSuccess of attentionDelete() flips its
     * follow flag and fan count only while this object is still in the anchor adapter's list.
     */
    private LiveSearchAnchor lastDelete;  //临时保存关注后，手动更新

    /**
     * Stores the term under the "search" key; initVM reads it back and passes it to the view
     * model.
     */
    public static LiveSearchResultComplexFragment newInstance(String search) {
        final Bundle bundle = new Bundle();
        bundle.putString("search", search);
        LiveSearchResultComplexFragment fragment = new LiveSearchResultComplexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gets the view model and, when arguments exist, sets the search term. bindEvent and initData
     * dereference mPresenter, so this must have run first.
     */
    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveSearchResultComplexVM.class);
        Bundle args = getArguments();
        if (args != null) {
            String search = args.getString("search");
            mPresenter.setSearch(search);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_search_result_complex;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initView() {
        // The placeholder gets its empty image here; the empty text comes later from showPageEmpty
        // in showPage.
        placeholder = findView(R.id.placeholder);
        placeholder.setEmptyImage(R.drawable.bg_live_search_empty_img);

        llMoreAnchor = findView(R.id.llMoreAnchor);
        rvAnchor = findView(R.id.rvAnchor);
        rlNoAnchor = findView(R.id.rlNoAnchor);
        llMoreLive = findView(R.id.llMoreLive);
        rvLive = findView(R.id.rvLive);
        rlNoLive = findView(R.id.rlNoLive);
        layoutAnchorTitle = findView(R.id.layout_anchor_title);
        layoutLiveTitle = findView(R.id.layout_live_title);

        // Anchor rows are a vertical list, while live rooms below use a two-column grid.
        rvAnchor.setLayoutManager(RecyclerViewLayoutManagerUtil.getVerticalLinearLayoutManager(getContext()));
        rvAnchor.setAdapter(anchorAdapter);

        layoutTeamTitle = findView(R.id.layout_team_title);
        llMoreTeam = findView(R.id.llMoreTeam);
        rvTeam = findView(R.id.rvTeam);
        rvTeam.setLayoutManager(RecyclerViewLayoutManagerUtil.getVerticalLinearLayoutManager(getContext()));
        rvTeam.setAdapter(teamAdapter);

        // Equal 5dp horizontal padding on the live grid; converted from the dimen resource to
        // whole pixels by truncation.
        rvLive.setPadding((int) getResources().getDimension(R.dimen.dp_5), 0, (int) getResources().getDimension(R.dimen.dp_5), 0);
        rvLive.setLayoutManager(RecyclerViewLayoutManagerUtil.getGridLayoutManager(getContext(), 2));
        rvLive.setAdapter(liveAdapter);

        //赛程
        layoutMatchTitle = findView(R.id.layout_match_title);
        llMoreMatch = findView(R.id.llMoreMatch);
        rvMatch = findView(R.id.rvMatch);
        rvMatch.setLayoutManager(RecyclerViewLayoutManagerUtil.getVerticalLinearLayoutManager(getContext()));
        rvMatch.setAdapter(matchAdapter);

        //按比赛日期分组的吸顶标题
        PowerGroupListener groupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Falls back to an empty name if the position is outside the adapter data or the
                // lookup throws, so the decoration never crashes the list.
                String date = "";
                try {
                    date = matchAdapter.getData().get(position).getMatchDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return date;
            }

            @Override
            @SuppressLint("MissingInflatedId")
            public View getGroupView(int position) {
                // Inflates a fresh header view on each call and fills its tv_content with the
                // row's match date. If the lookup fails, the header is returned with no text set.
                View groupView = getLayoutInflater().inflate(R.layout.item_time_title, null, false);
                try {
                    String date = matchAdapter.getData().get(position).getMatchDate();
                    ((TextView) groupView.findViewById(R.id.tv_content)).setText(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return groupView;
            }
        };
        // Group headers are 40dp tall. Divider and header background use the same skin color, so
        // they follow the current skin.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(groupListener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 40f))
                .setCacheEnable(false)
                .setDivideColor(SkinCompatResources.getColor(getContext(), R.color.skin_eef1f7_transparent))
                .setGroupBackground(SkinCompatResources.getColor(getContext(), R.color.skin_eef1f7_transparent))
                .build();
        rvMatch.addItemDecoration(decoration);

        //头条 和 帖子
        layoutNewsTitle = findView(R.id.layout_news_title);
        llMoreNews = findView(R.id.llMoreNews);
        rvNews = findView(R.id.rvNews);
        rvNews.setLayoutManager(RecyclerViewLayoutManagerUtil.getVerticalLinearLayoutManager(getContext()));
        rvNews.setAdapter(newsAdapter);

        layoutPostTitle = findView(R.id.layout_post_title);
        llMorePost = findView(R.id.llMorePost);
        rvPost = findView(R.id.rvPost);
        rvPost.setLayoutManager(RecyclerViewLayoutManagerUtil.getVerticalLinearLayoutManager(getContext()));
        rvPost.setAdapter(postAdapter);
    }

    @Override
    protected void bindEvent() {
        // Retry shows the loading state again and reruns the whole search. All six results then
        // arrive through the observers below.
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            mPresenter.startSearch();
        });

        // Each "more" button passes a tab title to the host activity. setSelectTab does nothing
        // when the fragment is hosted elsewhere.
        llMoreAnchor.setOnClickListener(v -> {
            setSelectTab("主播");
        });
        llMoreLive.setOnClickListener(v -> {
            setSelectTab("直播");
        });
        llMoreMatch.setOnClickListener(v -> {
            setSelectTab("赛程");
        });
        llMoreTeam.setOnClickListener(v -> {
            setSelectTab("球队");
        });
        llMoreNews.setOnClickListener(v -> {
            setSelectTab("头条");
        });
        llMorePost.setOnClickListener(v -> {
            setSelectTab("社区");
        });

        //监听主播
        mPresenter.anchorData.observe(this, result -> {
            if (result != null && result.isSuccessed()) {
                List<LiveSearchAnchor> list = result.getData();
                if (list != null) {
                    List<LiveSearchAnchor> subList = list;
                    if (list.size() > 3) {
                        subList = list.subList(0, 3);
                    }
                    anchorAdapter.setNewData(subList);
                }
            }
            // The error text is used only when showPage falls into the error branch. An empty or
            // missing message falls back to the default network-failure text.
            String message = result != null ? result.getErrorMsg() : "";
            showPage(TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
        });

        //监听直播
        mPresenter.liveData.observe(this, result -> {
            if (result != null && result.isSuccessed()) {
                List<LiveSearchLive> list = result.getData();
                if (list != null) {
                    List<LiveSearchLive> subList = list;
                    if (list.size() > 6) {
                        subList = list.subList(0, 6);
                    }
                    liveAdapter.setNewData(subList);
                }
            }
            String message = result != null ? result.getErrorMsg() : "";
            showPage(TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
        });

        // Keeps at most 3 matches. Their match dates drive the sticky group headers set up in
        // initView.
        mPresenter.matchData.observe(this, result -> {
            if(result!=null && result.isSuccessed()){
                List<MatchInfo> list = result.getData();

                if(list!=null){
                    List<MatchInfo> subList = list;
                    if(list.size()>3){
                        subList = list.subList(0,3);
                    }
                    matchAdapter.setNewData(subList);
                }
            }
            String message = result != null ? result.getErrorMsg() : "";
            showPage(TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
        });

        // Keeps at most 5 news items, then sets shadow types over just those items before the
        // adapter gets them.
        mPresenter.newsData.observe(this, result -> {
            if(result!=null && result.isSuccessed()){
                List<InfoNews> list = result.getData();

                if(list!=null){
                    List<InfoNews> subList = list;
                    if(list.size()>5){
                        subList = list.subList(0,5);
                    }
                    newsAdapter.setNewData(setNewsShadowType(subList));
                }
            }
            String message = result != null ? result.getErrorMsg() : "";
            showPage(TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
        });


        // Keeps at most 5 posts. ifShowCircleJc may then remove posts from that view; removing
        // through a subList view also removes them from the underlying result list.
        mPresenter.postData.observe(this, result -> {
            if(result!=null && result.isSuccessed()){
                List<CommunityPost> list = result.getData();

                if(list!=null){
                    List<CommunityPost> subList = list;
                    if(list.size()>5){
                        subList = list.subList(0,5);
                    }
                    ifShowCircleJc(subList);
                    postAdapter.setNewData(subList);
                }
            }
            String message = result != null ? result.getErrorMsg() : "";
            showPage(TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
        });

        // Keeps at most 5 teams. Unlike the other sections, the team title's visibility is set
        // here rather than in showPage.
        mPresenter.teamData.observe(this, result -> {
            if(result!=null && result.isSuccessed()){
                List<Teams> list = result.getData();

                if(list!=null){
                    List<Teams> subList = list;
                    if(list.size()>5){
                        subList = list.subList(0,5);
                    }
                    // An empty team list hides the title and clears rows set by an earlier result.
                    teamAdapter.setNewData(subList);
                    if(subList.size()>0){
                        layoutTeamTitle.setVisibility(View.VISIBLE);
                    }else {
                        layoutTeamTitle.setVisibility(View.GONE);
                    }
                }
            }
            String message = result != null ? result.getErrorMsg() : "";
            showPage(TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
        });


        //监听点击
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveSearchLive> list = liveAdapter.getData();
                if (list == null || position >= list.size()) {
                    return;
                }
                LiveSearchLive entity = list.get(position);
                if (entity != null) {
                    LiveLauncher.toLiveActivity(getActivity(), new LiveParams(entity.getAnchorId(), "聊天"));
                }
            }
        });

        // Anchors that are live ("1" in getIsLive) open on the "聊天" page, and all others on the
        // "主播" page. For example, isLive "0" opens "主播".
        anchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveSearchAnchor> list = ((LiveSearchResultAnchorAdapter) adapter).getData();
                if (list == null || position >= list.size()) {
                    return;
                }
                LiveSearchAnchor entity = list.get(position);
                if (entity != null) {
                    String page = "1".equals(entity.getIsLive()) ? "聊天" : "主播";
                    LiveLauncher.toLiveActivity(getActivity(), new LiveParams(entity.getAnchorId(), page));
                }
            }
        });

        //关注
        anchorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    LiveSearchAnchor entity = (LiveSearchAnchor) adapter.getData().get(position);
                    int id = view.getId();
                    if (id == R.id.layout_follow) {
                        //震动反馈
                        VibratorManager.INSTANCE.optGlobeVibrator();

                        // Tapping the button of an already followed anchor opens the anchor like
                        // an item tap instead of unfollowing.
                        boolean isAttention = "1".equals(entity.getIsAttention());
                        if (isAttention) {
                            //已关注时按条目点击处理
                            BaseQuickAdapter.OnItemClickListener itemClickListener = anchorAdapter.getOnItemClickListener();
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(adapter, view, position);
                            }
                        } else {
                            //添加关注
                            UserInfo userInfo = LoginManager.getUserInfo();
                            if (userInfo != null) {
                                showDialogLoading();
                                mPresenter.attention(userInfo.getUid(), entity.getUserId());
                                lastDelete = entity;
                            } else {
                                toLogin();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //关注
        mPresenter.attentionDelete().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    hideDialogLoading();
                    List<LiveSearchAnchor> list = anchorAdapter.getData();
                    // Skipped when the list no longer holds the stored entity, for example after a
                    // new search replaced the adapter data.
                    if (lastDelete != null && list.contains(lastDelete)) {
                        //更新手动
                        String attention = lastDelete.getIsAttention();
                        // Flips the flag rather than forcing "1", and moves the fan count by one
                        // in the new direction. For example, "0" with fans "10" becomes "1" with
                        // fans "11".
                        lastDelete.setIsAttention("1".equals(attention) ? "0" : "1");

                        boolean isAttention = "1".equals(lastDelete.getIsAttention());
                        long fans = StringParser.toLong(lastDelete.getFans());
                        if (isAttention) {
                            fans += 1;
                        } else {
                            fans -= 1;
                        }
                        lastDelete.setFans(String.valueOf(fans));
                        anchorAdapter.notifyDataSetChanged();

                        //通知其他页面关注状态变更
                        FollowState.postFollowChangeEvent("1".equals(lastDelete.getIsAttention()), lastDelete.getUserId(), LiveSearchResultComplexFragment.this.hashCode());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(errMsg);
            }
        });

        //其他地方关注状态变更
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {

                if (followState != null && anchorAdapter != null && LiveSearchResultComplexFragment.this.hashCode() != followState.hashCode()) {
                    List<LiveSearchAnchor> list = anchorAdapter.getData();
                    if (list != null && list.size() > 0) {
                        for (LiveSearchAnchor bean : list) {
                            if (bean != null) {
                                String userId = bean.getUserId();
                                if (!TextUtils.isEmpty(userId) && userId.equals(followState.getUserId())) {
                                    // Only a real difference changes the row. This avoids counting
                                    // a fan twice when the row already shows the new state.
                                    boolean isSameState = followState.isFollow() == "1".equals(bean.getIsAttention());
                                    if (!isSameState) {
                                        bean.setIsAttention(followState.isFollow() ? "1" : "0");
                                        boolean isAttention = "1".equals(bean.getIsAttention());
                                        // Same fan adjustment as the local follow reply. For
                                        // example, unfollowing an anchor with fans "5" gives "4".
                                        long fans = StringParser.toLong(bean.getFans());
                                        if (isAttention) {
                                            fans += 1;
                                        } else {
                                            fans -= 1;
                                        }
                                        bean.setFans(String.valueOf(fans));

                                        anchorAdapter.notifyDataSetChanged();
                                        // Stops at the first row whose user id matches; later rows
                                        // with the same user id are left as they are.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Matches with status "2" that list at least one anchor open the live room chosen by the
        // view model's getHotAnchorId. All others open the match detail page with parsed ids and
        // the "直播" argument.
        matchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    MatchInfo matchInfo = (MatchInfo) adapter.getData().get(position);
                    if("2".equals(matchInfo.getStatus())  && !(matchInfo.getAnchors()==null || matchInfo.getAnchors().isEmpty())){
                           List<AnchorInfo2> anchors = matchInfo.getAnchors();
                           String hotAnchorId= mPresenter.getHotAnchorId(anchors);
                           LiveLauncher.toLiveActivity(getActivity(), new LiveParams(hotAnchorId));
                    }else{
                        // Match and sport ids are stored as strings and converted with
                        // StringParser.toInt before routing.
                        RouterIntent.startMatchDetailActivity(getActivity(), StringParser.toInt(matchInfo.getMatchId()), StringParser.toInt(matchInfo.getSportType()),"直播");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到新闻
                try {
                    List<InfoNews> list = newsAdapter.getData();
                    if (list == null || position >= list.size()) {
                        return;
                    }
                    InfoNews entity = list.get(position);
                    if (entity != null) {
                        final int mediaType = entity.getMediaType();
                        // Media type 1 goes to the information detail screen. Every other type
                        // goes to a text detail screen, both with NEWS_ID and IS_REVIEW "2".
                        if (1 == mediaType) {
                            ARouter.getInstance().build("/INFORMATION/InformationDetailActivity")
                                    .withString("NEWS_ID", entity.getId())
                                    .withString("IS_REVIEW", "2")
                                    .navigation(getContext());
                        } else {
                            // Devices above API 21 use NewsTextDetailActivity; API 21 and lower
                            // use the Lollipop route.
                            boolean over21 = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP;
                            ARouter.getInstance().build(over21 ? "/INFORMATION/NewsTextDetailActivity" : "/INFORMATION/NewsTextDetailActivityLollipop")
                                    .withString("NEWS_ID", entity.getId())
                                    .withString("IS_REVIEW", "2")
                                    .navigation(getContext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Child views of a news row behave like a tap on the row itself. The same delegation is
        // used for posts and teams below.
        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseQuickAdapter.OnItemClickListener listener = newsAdapter.getOnItemClickListener();
                if(listener!=null){
                    listener.onItemClick(adapter,view,position);
                }
            }
        });

        // Opens the post's topic detail with isToFirst set, using the post's id field as topicId.
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //跳转到帖子
                List<CommunityPost> list = postAdapter.getData();
                if (list == null || position >= list.size()) {
                    return;
                }
                CommunityPost entity = list.get(position);
                if (entity != null) {
                       ARouter.getInstance()
                               .build("/INFORMATION/TopicDetailActivity")
                               .withString("topicId",entity.id)
                               .withBoolean("isToFirst",true)
                               .navigation(getContext());
                }
            }

        });

        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseQuickAdapter.OnItemClickListener listener = postAdapter.getOnItemClickListener();
                if(listener!=null){
                    listener.onItemClick(adapter,view,position);
                }
            }
        });



        // Opens the team page with the team's sport id and team id passed as serializable extras.
        // Routing errors are caught and printed.
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Teams> list = teamAdapter.getData();
                if (list == null || position >= list.size()) {
                    return;
                }
                Teams entity = list.get(position);
                if (entity != null) {
                    try {
                        ARouter.getInstance()
                                .build("/SCORE/MatchLibDetailTeamActivity")
                                .withSerializable("sportId", entity.getSportId())
                                .withSerializable("teamId", entity.getTeamId())
                                .navigation(mContext);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

        });

        teamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseQuickAdapter.OnItemClickListener listener = teamAdapter.getOnItemClickListener();
                if(listener!=null){
                    listener.onItemClick(adapter,view,position);
                }
            }
        });
    }

    /**
     * Starts the login screen for a result with request code 3000.
     */
    private void toLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    /**
     * First load shows the loading state, then starts the search with the term set in initVM.
     */
    @Override
    protected void initData() {
        //初始化数据
        showPageLoading();
        mPresenter.startSearch();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Switches the host activity's tab by its title. This only works inside
     * LiveSearchResultActivity; in any other host the call is ignored.
     */
    private void setSelectTab(String resultName) {
        if(getActivity()!=null && getActivity() instanceof LiveSearchResultActivity){
            ((LiveSearchResultActivity)getActivity()).setSelectTab(resultName);
        }
    }

    /**
     * Called after every result. The page state reflects all six adapters as they are at that
     * moment, so whichever results arrive first can end the loading state.
     */
    public void showPage(String message) {
        boolean hasAnchor=(anchorAdapter.getData()!=null) && !(anchorAdapter.getData().isEmpty());
        boolean hasLive=(liveAdapter.getData()!=null) && !(liveAdapter.getData().isEmpty());
        boolean hasMatch=(matchAdapter.getData()!=null) && !(matchAdapter.getData().isEmpty());
        boolean hasNews=(newsAdapter.getData()!=null) && !(newsAdapter.getData().isEmpty());
        boolean hasPost=(postAdapter.getData()!=null) && !(postAdapter.getData().isEmpty());
        boolean hasTeams = (teamAdapter.getData()!=null) && !(teamAdapter.getData().isEmpty());
        // Anchor and live sections hide their title, "more" button and list together. The match,
        // news and post sections only toggle their titles here.
        layoutAnchorTitle.setVisibility(hasAnchor?View.VISIBLE:View.GONE);
        llMoreAnchor.setVisibility(hasAnchor?View.VISIBLE:View.GONE);
        rvAnchor.setVisibility(hasAnchor?View.VISIBLE:View.GONE);

        layoutLiveTitle.setVisibility(hasLive?View.VISIBLE:View.GONE);
        llMoreLive.setVisibility(hasLive?View.VISIBLE:View.GONE);
        rvLive.setVisibility(hasLive?View.VISIBLE:View.GONE);

        layoutMatchTitle.setVisibility(hasMatch?View.VISIBLE:View.GONE);
        layoutNewsTitle.setVisibility(hasNews?View.VISIBLE:View.GONE);
        layoutPostTitle.setVisibility(hasPost?View.VISIBLE:View.GONE);

        // With all six sections empty, a connected device shows the empty page with "换个关键词试试", and
        // an offline device shows the error page with the given message. Otherwise the loading
        // state is hidden.
        if(!hasAnchor && !hasLive && !hasMatch && !hasNews && !hasPost && !hasTeams){
            if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                showPageEmpty("换个关键词试试");
            } else {
                showPageError(message);
            }
        }else{
            hidePageLoading();
        }
    }

    /**
     * 供外部调用，重新刷新搜索条件
     */
    public void refreshSearch(String search) {
        mPresenter.setSearch(search);
        mPresenter.startSearch();
    }

    /**
     * When IndexCommunityConfig.isShowCircleJc() is false, removes, in place, every post whose
     * circleName contains "竞猜". Null posts and posts without a circle name are kept.
     */
    public void ifShowCircleJc(List<CommunityPost> subList) {
        if(!IndexCommunityConfig.isShowCircleJc()){
            try {
                Iterator<CommunityPost> iterable = subList.iterator();
                while (iterable.hasNext()){
                    CommunityPost bean = iterable.next();
                    if(bean!=null && !TextUtils.isEmpty(bean.circleName) && bean.circleName.contains("竞猜")){
                        iterable.remove();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets a shadow type on each news item from runs of equal getIsEditor values, and returns the
     * same list. getUser() must return non-null for every non-null item. For example, editor flags
     * 0,0,0 give types 1,2,3, and 0,1,0 give 0,0,0.
     */
    protected List<InfoNews> setNewsShadowType(List<InfoNews> dataList) {
        InfoNews lastBean = null;
        for (int i = 0; i < dataList.size(); i++) {
            InfoNews infoNews = dataList.get(i);
            if(infoNews!=null){
                // The first item opens a group with 1. A later item continues a group with 2 when
                // its editor flag matches the previous item. Otherwise it opens a new group with 1
                // and closes the previous one: 2 becomes 3 and 1 becomes 0.
                if(lastBean==null){
                    //第一个
                    infoNews.setShadowType(1);
                }else{
                    //与上一个编辑类型相同时为中间项，不同时重新开始一组
                    if(infoNews.getUser().getIsEditor()==lastBean.getUser().getIsEditor()){
                        infoNews.setShadowType(2);
                    }else {
                        infoNews.setShadowType(1);

                        if(lastBean.getShadowType()==2){
                            lastBean.setShadowType(3);
                        }else if(lastBean.getShadowType()==1){
                            lastBean.setShadowType(0);
                        }
                    }
                }
                // The last item becomes 3 when the item before it has type 1 or 2, and 0
                // otherwise. A single-item list therefore gets 0.
                if(i==dataList.size()-1){
                    //最后一个
                    if(lastBean!=null && (lastBean.getShadowType()==1 || lastBean.getShadowType()==2)){
                        infoNews.setShadowType(3);
                    }else{
                        infoNews.setShadowType(0);
                    }
                }
                //编辑类型=无阴影
                if(infoNews.getUser().getIsEditor()==1){
                    infoNews.setShadowType(0);
                }
                lastBean = infoNews;
            }
        }
        return dataList;
    }

}
