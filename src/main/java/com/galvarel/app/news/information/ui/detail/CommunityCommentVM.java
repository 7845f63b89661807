/*
 * Loads a paged comment list for one key and publishes it to the UI, together with report reasons
 * and the results of like, delete and report requests. initLoad fetches the first page, which can
 * be anchored at a target comment, and records the totals and the next page to fetch. pullUp then
 * requests that next page and advances the counter. Both methods share pageNum, totalPage and
 * upPageNum, so initLoad must run first for the paging state to come from the server. Every list
 * response passes through setItemType before it is posted on commentData.
 */
package com.galvarel.app.news.information.ui.detail;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.community.bean.TopicComment;
import com.galvarel.app.news.information.ui.community.bean.TopicCommentList;
import com.galvarel.app.news.information.ui.community.presenter.TopicDetailVM;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import org.json.JSONObject;

import rxhttp.wrapper.entity.Response;

public class CommunityCommentVM extends BaseViewModel {
    /**
     * Total comment count from the last successful list response; initLoad and pullUp both
     * overwrite it.
     */
    private int totalcount;
    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private PersonalHttpApi personalHttpApi = new PersonalHttpApi();

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getTotalcount() {
        return totalcount;
    }
    /**
     * Receives the report-reason list from getReasonForReport; it is left unchanged when that
     * request fails or returns null.
     */
    public MutableLiveData<LiveDataResult<List<ReportAuthorReason>>> reports = new MutableLiveData<>();
    /**
     * Every list load ends here, either as data sent with the isFristPage flag or as an error code
     * and message.
     */
    public LiveDataWrap<TopicCommentList> commentData = new LiveDataWrap<>();
    /**
     * Next page that pullUp requests; initLoad sets it to one past the page the server returned,
     * and pullUp adds one after each successful page.
     */
    private int pageNum = 1;
    /**
     * Page number of an anchored first load, kept so earlier pages can be reached by pulling down;
     * 0 means there is nothing above.
     */
    private int upPageNum = 0;
    /**
     * Page count reported by the server; with pageNum it decides hasPullUpMore.
     */
    private int totalPage = 1;
    private final int pageSize = 15;
    private String newsId = null;
    final int INFOR_DETAIL = 0;
    final int INFOR_COMMITS = 1;
    /**
     * Passed as the sort argument of every list request.
     */
    private boolean isHeat = true;
    /**
     * Passed unchanged to commentData with each successful result.
     */
    private boolean isFristPage = true;
    /**
     * First argument of every list request; the whole list is loaded for this value.
     */
    private int commentId = 0;
    /**
     * Comment the first load is anchored at; 0 or below means no anchor. After a successful load
     * initLoad sets it to -1, so later loads are not anchored.
     */
    private int targetId = 0;
    private int action = 0;

    public CommunityCommentVM(@NonNull Application application) {
        super(application);
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * Turns the anchor into the string form the API takes, with an empty string for no anchor;
     * initLoad tests for emptiness here to choose anchored paging.
     */
    public String getTargetId() {
        return targetId > 0 ? String.valueOf(targetId) : "";
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void init(String newsId) {
        this.newsId = newsId;
    }

    public boolean isHeatSort() {
        return isHeat;
    }

    public void setHeatSort(boolean isHeat) {
        this.isHeat = isHeat;
    }

    public boolean isFristPage() {
        return isFristPage;
    }

    public void setFristPage(boolean fristPage) {
        isFristPage = fristPage;
    }

    /**
     * Stays true while the next page is within totalPage; for example, totalPage 3 and pageNum 4
     * after three pages means there is no more.
     */
    public boolean hasPullUpMore() {
        return pageNum <= totalPage;
    }

    /**
     * Only an anchored initLoad that returned a non-empty list beyond page 1 makes this true.
     */
    public boolean hasPullDownMore() {
        return upPageNum > 1;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Always asks for page 1, but an anchored request may come back with a later page, so the page
     * numbers are read from the response rather than assumed.
     */
    public void initLoad() {
        onScopeStart(inforMationHttpApi.getCommunityCommentList(getCommentId(), 1, pageSize, isHeatSort(), getTargetId(),
                new ScopeCallback<TopicCommentList>(this) {
                    @Override
                    public void onSuccess(TopicCommentList data) {
                        if (data != null) {
                            setItemType(data);
                            TopicComment commitList = data.getSon();
                            CommunityPost communityPost =  data.getParent();
                            if(communityPost != null){
                            }
                            if (commitList != null) {
                                setTotalcount(commitList.getTotalCount());
                                totalPage = commitList.getTotalPage();
                                // Takes the server's page, which differs from 1 when the list is
                                // anchored at a target comment.
                                pageNum = commitList.getPageNum();
                                if (!TextUtils.isEmpty(getTargetId())) {
                                    pageNum++;
                                    List<CommunityPost> topicDetailBeans = commitList.getList();
                                    if (!CommondUtil.isEmpty(topicDetailBeans)) {
                                        int addNum = 0;
                                        // This sum is positive for any non-empty list, so addNum
                                        // is 1 whenever there are items; for example, server page
                                        // 3 gives pageNum 4 and upPageNum 3.
                                        if ((topicDetailBeans.size()/pageSize + topicDetailBeans.size()%pageSize)>0){
                                            addNum = 1;
                                        }
                                        upPageNum = pageNum -addNum;
                                    } else {
                                        upPageNum = 0;
                                    }
                                }else {
                                    // Unanchored load: the next pull-up fetches the page after the
                                    // one returned, and there is nothing above.
                                    pageNum++;
                                    upPageNum = 0;
                                }
                            }
                        }
                        // Clears the anchor even when data is null, so only the first successful
                        // load is anchored; a failed load keeps the anchor for a retry.
                        setTargetId(-1);
                        commentData.setData(data, isFristPage);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        commentData.setError(code, msg);
                    }
                }));
    }

    public void pullUp() {
        // Never anchored; the requested page comes from the state that initLoad and earlier pullUp
        // calls left.
        onScopeStart(inforMationHttpApi.getCommunityCommentList(getCommentId(), pageNum, pageSize, isHeatSort(), "",
                new ScopeCallback<TopicCommentList>(this) {
                    @Override
                    public void onSuccess(TopicCommentList data) {
                        if (data != null) {
                            setItemType(data);
                            CommunityPost communityPost =  data.getParent();
                            TopicComment commitList = data.getSon();
                            if(communityPost != null){
                            }
                            if (commitList != null) {
                                setTotalcount(commitList.getTotalCount());
                                totalPage = commitList.getTotalPage();
                                // Advanced locally instead of read from the response; if son is
                                // null, the same page is requested again next time.
                                pageNum++;
                            }
                        }
                        commentData.setData(data, isFristPage);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        commentData.setError(code, msg);
                    }
                }));
    }

    /**
     * After success, posts the liked id as a string on the KEY_COMMIT_LIKE event channel; failures
     * are ignored.
     */
    public void addCommitLike(final int commitId) {
        onScopeStart(inforMationHttpApi.submitTopicCommentLike(commitId, new ScopeCallback<String>(this) {

            @Override
            public void onSuccess(String topicLikeResponse) {
                   LiveEventBus.get("KEY_COMMIT_LIKE", String.class).post(commitId + "");
             }

            @Override
            public void onFailed(int code, String msg) {

            }
        }));
    }
    /**
     * The callback gets only localized messages, with code 0 on every failure path: an empty body,
     * a JSON parse error, a code other than "200", or a failed request.
     */
    public void deleteTopic(final String topicId,final LifecycleCallback<String> callback) {
        onScopeStart(inforMationHttpApi.deleteTopic(topicId,new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    if(callback == null)return;
                    if(TextUtils.isEmpty(s)){
                        callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    String code =  jsonObject.optString("code");
                    // optString also returns a numeric code in text form, so both 200 and "200" in
                    // the body count as success.
                    if("200".equals(code)){
                        callback.onSuccess(AppUtils.getString(R.string.info_delete_success));
                    }else{
                        callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                    }
                }catch (Exception e){
                    callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                }
            }
        }));
    }
    /**
     * reason must not be null; only a 200 response code shows the confirmation toast, other codes
     * stay silent, and a request failure shows the network toast.
     */
    public void reportTopic(ReportAuthorReason reason, int topicId) {
        onScopeStart(personalHttpApi.reportAuthorOrPost(reason.getReason(), String.valueOf(topicId), reason.getId(), 1, new ApiCallback<Response>() {

            @Override
            public void onSuccess(Response data) {
                if (data.getCode() == 200) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_had_report));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
            }
        }));
    }
    /**
     * Posts through setValue, which LiveData allows only on the main thread.
     */
    public void getReasonForReport() {
        onScopeStart(personalHttpApi.getReportReasonOfTopic(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> communityPosts) {
                if (communityPosts != null) {
                    LiveDataResult<List<ReportAuthorReason>> result = new LiveDataResult<>();
                    result.setData(communityPosts);
                    reports.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }));
    }
    /**
     * Gives the parent post and each non-null child the view type that TopicDetailVM derives,
     * before the result is posted, so observers receive items that already carry their types; a
     * null parent, son or list is skipped.
     */
    private void setItemType(TopicCommentList topicCommentList) {
        if (topicCommentList == null) {
            return;
        }
        CommunityPost parentTopic = topicCommentList.getParent();
        TopicComment subTopics = topicCommentList.getSon();
        if (parentTopic != null) {
            parentTopic.setItemViewType(TopicDetailVM.getItemType(parentTopic));
        }
        if (subTopics != null) {
            List<CommunityPost> topics = subTopics.getList();
            if (topics != null && !topics.isEmpty()) {
                for (CommunityPost topic : topics) {
                    if (topic == null) {
                        continue;
                    }
                    topic.setItemViewType(TopicDetailVM.getItemType(topic));
                }
            }
        }
    }

}
