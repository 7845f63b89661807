/*
 * Runs mission-related requests through FollowedHttpApi and publishes each result to a public
 * LiveDataWrap that the activity observes. Every request takes a MissionDetailsActivity that is
 * handed to the LifecycleCallback. Mission lists are regrouped by AlterData and AlterDataList into
 * one adapter row per group before they are published. Type 1 results go to newsData and any other
 * type goes to dayData. Failures publish either null or an error carrying a fallback message when
 * the server message is empty.
 */
package com.galvarel.app.base.mission;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.anchor.RandomAnchorInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.bean.MissionAuthorBean;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.score.data.FollowedHttpApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MissionVM extends BaseViewModel {

    private FollowedHttpApi mApi = new FollowedHttpApi();
    /**
     * Receives lists requested with type 1; dayData receives every other type, so both share one
     * request path.
     */
    public LiveDataWrap<MissionListBean> newsData = new LiveDataWrap<>();
    public LiveDataWrap<MissionListBean> dayData = new LiveDataWrap<>();
    /**
     * Holds the add-friend response, or null after a failed request.
     */
    public LiveDataWrap<MissionOtherBean> addFriendData = new LiveDataWrap<>();

    /**
     * Unlike the other fields, this is filled through setValue with a hand-built LiveDataResult
     * for both success and error.
     */
    public LiveDataWrap<RandomAnchorInfo> randomAnchorInfoData = new LiveDataWrap<>();
    public LiveDataWrap<List<MissionAuthorBean>> creatorNewsData = new LiveDataWrap<>();

    public LiveDataWrap<LineServiceData> serviceBean = new LiveDataWrap<>();

    public MissionVM(@NonNull Application application) {
        super(application);
    }

    public void getMissionList(int type, MissionDetailsActivity activity) {
        mApi.getMissionList(type, new LifecycleCallback<MissionListBean>(activity) {
            @Override
            public void onSuccess(MissionListBean data) {
                if (type == 1)
                    newsData.setData(AlterData(data));
                else
                    dayData.setData(AlterData(data));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failure publishes null to the same field, so observers must treat null as the
                // error case.
                if (type == 1)
                    newsData.setData(null);
                else
                    dayData.setData(null);
            }
        });
    }

    /**
     * A null response becomes an empty bean, so on success observers never receive null. A null or
     * empty cash or consume list becomes an empty list before grouping.
     */
    private MissionListBean AlterData(MissionListBean data) {
        if (data == null)
            return new MissionListBean();
        data.setCashList(data.getCash() == null || data.getCash().isEmpty() ? new ArrayList<>() : AlterDataList(data.getCash()));
        data.setConsumeList(data.getConsume() == null || data.getConsume().isEmpty() ?  new ArrayList<>() : AlterDataList(data.getConsume()));
        return data;
    }

    /**
     * Merges items that share a group type into one row, in first-seen order because LinkedHashMap
     * keeps insertion order. useList collects the items, stepSum counts them and step counts those
     * whose completed value is "1". The reward type and amount come from the first item and are
     * then replaced by each later completed item. Example: three items in one group with completed
     * "1","0","1" give stepSum 3 and step 2. Group "12" instead keeps stepSum at 1 and step at 1
     * once any item is completed.
     */
    private List<MissionAdapterUseDataBean> AlterDataList(List<MissionItemBean> datas) {
        Map<String, MissionAdapterUseDataBean> map = new LinkedHashMap<>();
        for (MissionItemBean missionItemBean : datas) {
            MissionAdapterUseDataBean temp = map.get(missionItemBean.getGroupType());
            if (temp != null) {
                temp.getUseList().add(missionItemBean);
                temp.setRewardTypeId(missionItemBean.getCompleted().equals("1") ? missionItemBean.getRewardTypeId() : temp.getRewardTypeId());
                temp.setRewardAmount(missionItemBean.getCompleted().equals("1") ? missionItemBean.getRewardAmount() : temp.getRewardAmount());
                // groupId was filled from the group type when the row was created, so this
                // compares the group type.
                if (temp.getGroupId().equals("12")) {
                    temp.setStep(temp.getStep() == 1 || missionItemBean.getCompleted().equals("1") ? 1 : 0);
                    temp.setStepSum(1);
                } else {
                    temp.setStepSum(temp.getStepSum() + 1);
                    temp.setStep(missionItemBean.getCompleted().equals("1") ? temp.getStep() + 1 : temp.getStep());
                }
                map.put(missionItemBean.getGroupType(), temp);
            } else {
                MissionAdapterUseDataBean useDataBean = new MissionAdapterUseDataBean();
                useDataBean.setUseList(new ArrayList<>());
                useDataBean.getUseList().add(missionItemBean);
                useDataBean.setStep(missionItemBean.getCompleted().equals("1") ? 1 : 0);//默认只有一个，所以只需要记录
                useDataBean.setRewardAmount(missionItemBean.getRewardAmount());
                useDataBean.setBusinessTypeId(missionItemBean.getBusinessTypeId());
                // The row's groupId holds the item's group type, not a separate id.
                useDataBean.setGroupId(missionItemBean.getGroupType());
                useDataBean.setGroupName(missionItemBean.getGroupName());
                useDataBean.setTaskTypeId(missionItemBean.getTaskTypeId());
                useDataBean.setRewardTypeId(missionItemBean.getRewardTypeId());
                useDataBean.setStepSum(1);
                map.put(missionItemBean.getGroupType(), useDataBean);
            }
        }

        // Copies the grouped rows into a new list, keeping insertion order.
        return new ArrayList<>(map.values());
    }


    public void getCodeUrl(int groupId, String groupType, MissionDetailsActivity activity) {
        mApi.getMissionAddFriend(groupId, groupType, new LifecycleCallback<MissionOtherBean>(activity) {
            @Override
            public void onSuccess(MissionOtherBean data) {
                addFriendData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                addFriendData.setData(null);
            }
        });
    }

    public void getRandomAnchorInfo(MissionDetailsActivity activity) {
        mApi.getAnchorHomeGuidInfo1(new LifecycleCallback<RandomAnchorInfo>(activity){
            @Override
            public void onSuccess(RandomAnchorInfo data) {
                if (data != null) {
                    LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                    result.setData( data);
                    randomAnchorInfoData.setValue( result);
                }else {
                    // A null body is turned into error code -1 with an empty message, which
                    // onFailed replaces with the fallback text.
                    onFailed(-1,"");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                // An empty server message is replaced by a fixed fallback message so the observer
                // always has text to show.
                result.setError( errCode,TextUtils.isEmpty( errMsg)? "网络出了小差，连接失败~":errMsg);
                randomAnchorInfoData.setValue( result);
            }
        });
    }

    public void getMissionAuthorList(String id, MissionDetailsActivity activity) {
        mApi.getAuthorMissionList(id, new LifecycleCallback<List<MissionAuthorBean>>(activity){
            @Override
            public void onSuccess(List<MissionAuthorBean> data) {
                // A null or empty author list counts as failure code -1, so creatorNewsData only
                // ever holds a non-empty list or an error.
                if (data == null || data.isEmpty()){
                    onFailed(-1,"");
                }else {
                    creatorNewsData.setData(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                creatorNewsData.setError(errCode, TextUtils.isEmpty(errMsg)?"网络出了小差，连接失败~":errMsg);
            }
        });
    }


    public void getEchatUrl(MissionDetailsActivity activity) {
        mApi.getEchatUrl(new LifecycleCallback<LineServiceData>(activity){
            @Override
            public void onSuccess(LineServiceData data) {
                // A null body is routed to onFailed, giving observers an error rather than null
                // data.
                if (data != null) {
                    serviceBean.setData(data);
                }else {
                    onFailed(-1,"");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                serviceBean.setError(errCode, TextUtils.isEmpty( errMsg)?"网络出小差，连接失败～":errMsg);
            }
        });
    }
}
