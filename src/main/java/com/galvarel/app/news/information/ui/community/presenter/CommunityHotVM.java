/*
 * Builds the hot community feed from three requests and posts one combined, sorted list to
 * refreshHotData. The three requests are hot circles, recommended best posts, and the paged hot
 * post list from the base class. refresh sets a countdown of three and starts all of them. Each
 * response adds its section to multiItemData and calls onDataResultCallback, which publishes only
 * when the count reaches zero. The post list is counted only by the observer that init attaches to
 * refreshData, so init should run before refresh or the count never gets to zero.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.circle.model.api.CircleApi;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;
import com.galvarel.app.news.information.ui.community.CommunityBestPost;
import com.galvarel.app.news.information.ui.community.data.CommunityBestPostList;
import com.galvarel.app.news.information.ui.community.data.CommunityHotCircle;
import com.galvarel.app.news.information.ui.community.data.CommunityRecommendBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CommunityHotVM extends CommunityBaseVM {

    private static final int CODE_SUCCESS = 200;
    private CircleApi circleApi = new CircleApi();
    /**
     * Holds the answer from judgeUserFreeze; it is left unchanged when that request fails.
     */
    public LiveDataWrap<Boolean> hasFrozenData = new LiveDataWrap<>();

    private List<MultiItemEntity> multiItemData = new ArrayList<>();
    public MutableLiveData<LiveDataResult<List<MultiItemEntity>>> refreshHotData = new MutableLiveData<>();

    /**
     * Passed to the hot post and recommendation requests only; the hot circle request has no cache
     * switch.
     */
    private boolean isFromCache = false;

    /**
     * count is the number of outstanding responses in the current round, and isLoading stays true
     * until it reaches zero.
     */
    private int count = 0;
    private boolean isLoading = false;

    public CommunityHotVM(@NonNull Application application) {
        super(application);
    }

    public void init(LifecycleOwner owner) {
        setOwner(owner);

        refreshData.observe(getOwner(), result -> {

            // A failed post load counts as success while the device is online, so the circle and
            // best-post sections can still be shown; offline it reports -1 with the network error
            // text.
            if (result != null && result.isSuccessed()){

               List<CommunityPost> resultData =  result.getData();

                if (resultData != null){
                    ifShowCircleJc(resultData);
                    for (CommunityPost communityPost : resultData) {
                        // View type 2 sorts posts after circles (0) and best posts (1).
                        communityPost.setItemViewType(2);
                        multiItemData.add(communityPost);
                    }
                }

                onDataResultCallback(CODE_SUCCESS, "");
            }else {
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())){
                    onDataResultCallback(CODE_SUCCESS, "");
                }else {
                    onDataResultCallback(-1, AppUtils.getString(R.string.info_net_error));
                }

            }

        });

    }

    @Override
    protected void load() {
        api.getHotCommunityPost(isFromCache, getParams(), getScopeCallback());
    }

    @Override
    public void refresh() {

        // Refresh calls that arrive while a round is still open are dropped, because resetting
        // count mid-round would break the countdown.
        if (isLoading)return;

        isLoading = true;

        // A new list each round keeps items from the previous round out of the result.
        multiItemData = new ArrayList<>();
        //本地计数器，需要用到加载热门圈子、最佳贴子、热门贴子列表
        count = 3;

        // count is set before any request starts, so even a response that arrives immediately
        // counts down from three.
        loadCircleAndBest();

        super.refresh();
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    /**
     * 请求热门圈子及最佳贴子接口
     * */
    private void loadCircleAndBest(){

        circleApi.getHotCircles(new ScopeCallback<List<CircleHotItemBean>>(CommunityHotVM.this) {
            @Override
            public void onSuccess(List<CircleHotItemBean> data) {
                if (data != null && !data.isEmpty()){

                    //不显示竞猜圈子时过滤
                    if (!IndexCommunityConfig.isShowCircleJc()){
                        try {
                            Iterator<CircleHotItemBean> iterator = data.iterator();
                            while (iterator.hasNext()){
                                CircleHotItemBean temp = iterator.next();
                                // When the config hides guessing circles, any circle whose name
                                // contains that text is removed in place. The try block means an
                                // error here keeps the entries not yet checked and still lets the
                                // section through.
                                if (temp != null && !TextUtils.isEmpty(temp.circleName) && temp.circleName.contains(AppUtils.getString(R.string.info_guess))){
                                    iterator.remove();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    CommunityHotCircle communityHotCircle = new CommunityHotCircle();
                    communityHotCircle.setHotCircleList(data);
                    communityHotCircle.setItemViewType(0);
                    // A null or empty circle list adds no section but still counts down below, so
                    // the round can finish.
                    multiItemData.add(communityHotCircle);
                }

                onDataResultCallback(CODE_SUCCESS, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onDataResultCallback(errCode, errMsg);
            }
        });

        api.getCommunityRecommend(isFromCache, new ScopeCallback<CommunityRecommendBean>(CommunityHotVM.this) {
            @Override
            public void onSuccess(CommunityRecommendBean data) {
                // The recommended posts are filtered in place with the same rule as the circles;
                // if the response or its list is null, no best-post section is added.
                if (data!=null && data.postRecommends!=null) {

                    List<CommunityBestPost> resultData = data.postRecommends;

                    //不显示竞猜圈子时过滤
                    if (!IndexCommunityConfig.isShowCircleJc()){
                        try {
                            Iterator<CommunityBestPost> iterator = resultData.iterator();
                            while (iterator.hasNext()){
                                CommunityBestPost temp = iterator.next();
                                if (temp != null && !TextUtils.isEmpty(temp.circleName) && temp.circleName.contains(AppUtils.getString(R.string.info_guess))){
                                    iterator.remove();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    CommunityBestPostList bestPostList = new CommunityBestPostList();
                    bestPostList.setBestPosts(resultData);
                    bestPostList.setItemViewType(1);
                    multiItemData.add(bestPostList);
                }

                onDataResultCallback(CODE_SUCCESS, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onDataResultCallback(errCode, errMsg);
            }
        });
    }

    /**
     * 统一处理分类数据的异常
     */
    private void onDataResultCallback(int errCode, String errMsg){
        // Example: count starts at 3. Circles succeed (2), best posts fail with code 500 (1), and
        // posts arrive with data (0), so the list is not empty and is published; the 500 is
        // dropped. If the list is empty, only the last response's code decides: CODE_SUCCESS gives
        // Integer.MIN_VALUE with the no-data text, and any other code is passed on with its
        // message.
        --count;
        if (count == 0){//结果回调计数器为0，说明所有的接口请求都回调完毕，可以抛出结果了
            isLoading = false;

            LiveDataResult<List<MultiItemEntity>> temp = new LiveDataResult<>();
            if (multiItemData.isEmpty()){
                if (CODE_SUCCESS == errCode){
                    temp.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.info_place_holder_no_data));
                }else {
                    temp.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.info_net_error) : errMsg);
                }
            }else {
                // Collections.sort is stable, so sorting by item type groups the sections while
                // keeping posts in the order they were added.
                Collections.sort(multiItemData, (o1, o2) -> {

                    return Integer.compare(o1.getItemType(), o2.getItemType());
                });

                temp.setData(multiItemData);
            }

            refreshHotData.setValue(temp);
        }
    }

    //判断是否冻结用户
    public void judgeUserFreeze(){
        // A failed check does nothing, so observers of hasFrozenData keep their previous value.
        api.judgeUserFreeze(new ScopeCallback<Boolean>(CommunityHotVM.this){
            @Override
            public void onSuccess(Boolean data) {
                hasFrozenData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }
}
