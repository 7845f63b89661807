/*
 * Loads paged top-level comments and their replies, posts new comments and submits likes, and
 * publishes each outcome through LiveData fields that the UI observes. Top-level paging uses
 * pageNum, pageSize (15) and isEnableLoadMore, while replies use pageNum1, pageSize1 (100) and
 * isEnableLoadMore1. Each success callback advances its own page counter and recomputes its flag
 * from the server's total page count. resetSon is the only method that puts both counters back to
 * 1, so a fresh list needs it first. praiseComment relies on setHelper having been called, because
 * a successful like is forwarded to the helper.
 */
package com.galvarel.app.news.information.ui.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.home.bean.CommentBean;
import com.galvarel.app.news.information.ui.home.bean.PublishCommentResBean;
import com.galvarel.app.news.information.ui.home.bean.SonCommentBeanList;
import com.galvarel.app.news.information.ui.microvideo.CommentHelper;

import java.util.List;

public class CommentVM extends BaseViewModel {
    /**
     * Must be set through setHelper before a like succeeds, since praiseComment's success path
     * calls it directly.
     */
    private CommentHelper helper;
    private InfoHttpApi httpApi = new InfoHttpApi();
    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    /**
     * True while more top-level pages remain. It starts false, so loadMoreComments reports the end
     * until a first requestNewComments succeeds with more than one page.
     */
    protected boolean isEnableLoadMore;
    /**
     * Reply-list counterpart of isEnableLoadMore, recomputed by requestNewCommentsSon and cleared
     * by resetSon.
     */
    protected boolean isEnableLoadMore1;
    private int pageNum = 1;
    private int pageNum1 = 1;
    private int pageSize = 15;
    /**
     * Replies are fetched 100 at a time, against 15 for top-level comments.
     */
    private int pageSize1 = 100;
    public MutableLiveData<LiveDataResult<List<CommentBean.ListBean>>> commentBeanDatas = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<CommentBean.ListBean>>> commentBeanDatasSon = new MutableLiveData<>();
    /**
     * Shared by both request paths: whichever list succeeded last publishes its total count here.
     */
    public MutableLiveData<LiveDataResult<Integer>> commentCounts = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<PublishCommentResBean>> publishcommentresbean = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Integer>> commitlike = new MutableLiveData<>();

    public CommentVM(@NonNull Application application) {
        super(application);
    }

    public void setHelper(CommentHelper helper) {
        this.helper = helper;
    }

    /**
     * When more pages remain it fetches the next page. Otherwise it posts an error with code
     * Integer.MAX_VALUE (2147483647) and a fixed message to commentBeanDatas, without any request.
     */
    public void loadMoreComments(String targetId,String commentType,List targetIds,boolean isHeatSort){
        if(this.isEnableLoadMore){
            this.requestNewComments(targetId,commentType,targetIds,isHeatSort);
        }else{
            LiveDataResult<List<CommentBean.ListBean>> dataResult = new LiveDataResult();
            dataResult.setError(2147483647,"已加载全部");
            this.commentBeanDatas.setValue(dataResult);
        }
    }

    public void requestNewComments(String targetId,String commentType,List targetIds,boolean isHeatSort) {
        // Sends the current pageNum and pageSize. The counter only moves forward in onSuccess, so
        // a failed call asks for the same page again next time.
        this.onScopeStart(this.httpApi.getNewComments(targetId, commentType, this.pageNum,this.pageSize,new ApiCallback<CommentBean>() {

            public void onSuccess(CommentBean data) {
                LiveDataResult<List<CommentBean.ListBean>> dataResult = new LiveDataResult();
                // Non-empty page example: with pageNum 1 and totalPage 3, load more becomes true
                // and pageNum becomes 2; with pageNum 3 of 3 it becomes false.
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    LiveDataResult<Integer> commentCount = new LiveDataResult<>();
                    commentCount.setData(data.getTotalCount());
                    commentCounts.setValue(commentCount);
                    CommentVM.this.isEnableLoadMore = pageNum < data.getTotalPage();
                    dataResult.setSuccessed(true);
                    dataResult.setData(data.getList());
                    if (pageNum == 1) {
                        // Only the first page carries error code Integer.MIN_VALUE + 1 alongside
                        // its data, which sets it apart from appended pages.
                        dataResult.setErrorCode(Integer.MIN_VALUE + 1);
                    }
                    pageNum++;
                } else if (pageNum > 1) {
                    // An empty page after the first stops paging, and the empty or null list is
                    // posted as data rather than as an error.
                    CommentVM.this.isEnableLoadMore = false;
                    dataResult.setData(data != null ? data.getList() : null);
                } else {
                    // An empty first page becomes an error with code Integer.MIN_VALUE and a fixed
                    // message instead of an empty list.
                    dataResult.setError(-2147483647 - 1, "暂无数据");
                }

                CommentVM.this.commentBeanDatas.setValue(dataResult);
            }

            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<CommentBean.ListBean>> dataResult = new LiveDataResult();
                // Falls back to a fixed message when the server gives none. The page counter and
                // the load-more flag stay unchanged.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                CommentVM.this.commentBeanDatas.setValue(dataResult);
            }
        }));
    }
    /**
     * isEnableLoadMore is left as is, and the next requestNewComments result recomputes it.
     */
    public void resetSon() {
        isEnableLoadMore1 = false;
        pageNum1 = 1;
        pageNum = 1;
    }

    public void requestNewCommentsSon(String targetId,boolean isHeatSort) {
        this.onScopeStart(this.inforMationHttpApi.getCommitsReplyList1(targetId, pageNum1,pageSize1,isHeatSort,"",new ApiCallback<SonCommentBeanList>() {

            public void onSuccess(SonCommentBeanList data) {
                LiveDataResult<List<CommentBean.ListBean>> dataResult = new LiveDataResult();
                // Unlike the top-level path, an empty reply page, whether first or later, is
                // always posted as a no-data error. A non-empty one advances pageNum1 the same way
                // top-level paging does.
                if (data.getSonComments()!=null&&data.getSonComments().getList() != null && !data.getSonComments().getList().isEmpty()) {
                    LiveDataResult<Integer> commentCount = new LiveDataResult<>();
                    commentCount.setData(data.getSonComments().getTotalCount());
                    commentCounts.setValue(commentCount);
                    CommentVM.this.isEnableLoadMore1 = pageNum1 < data.getSonComments().getTotalPage();
                    pageNum1++;
                    dataResult.setData(data.getSonComments().getList());
                } else {
                    dataResult.setError(-2147483647 - 1, "暂无数据");
                }
                CommentVM.this.commentBeanDatasSon.setValue(dataResult);
            }

            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<CommentBean.ListBean>> dataResult = new LiveDataResult();
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                CommentVM.this.commentBeanDatasSon.setValue(dataResult);
            }
        }));
    }
    /**
     * replyCommentId is passed through as given. A non-null response is published and a success
     * toast shown; a null response only shows a failure toast and publishes nothing.
     */
    public void comment(String replyCommentId,String content,String targetId,String commentType) {
        this.onScopeStart(this.httpApi.saveComment(replyCommentId, content,targetId, commentType,new ApiCallback<PublishCommentResBean>() {

            public void onSuccess(PublishCommentResBean data) {

                if (data!=null) {
                    LiveDataResult<PublishCommentResBean> dataResult = new LiveDataResult();
                    dataResult.setData(data);
                    CommentVM.this.publishcommentresbean.setValue(dataResult);
                    ToastUtils.showToast("评论成功");
                } else {
                    ToastUtils.showToast("评论失败");
                }
            }

            // Failures publish an error but show no toast, the reverse of the null-success case.
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<PublishCommentResBean> dataResult = new LiveDataResult();
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                CommentVM.this.publishcommentresbean.setValue(dataResult);
            }
        }));
    }

    /**
     * position is used only locally and is handed to helper.commitLike when the server answers
     * with a non-empty string. The commitlike LiveData is not set here, and a failure only shows a
     * toast.
     */
    public void praiseComment(final int position,int id) {
        this.onScopeStart(this.inforMationHttpApi.submitCommitLike(id, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)){
                    helper.commitLike(position);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast("点赞失败");
            }
        }));

    }


}
