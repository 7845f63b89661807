/*
 * Holds the paging state for one news comment's reply list. initLoad fetches the first page, or
 * the page around a target reply, and pullUp fetches pageNum. After either, onPage moves pageNum
 * to the page after the one the server returned. Both deliver through commentData, tagged with
 * isFristPage as it stands when the response arrives, so callers set that flag before calling.
 * Reply likes, report reasons and reports use the same onScopeStart calls and touch only their own
 * LiveData, the event bus or a toast.
 */
package com.galvarel.app.news.information.ui.detail;

import android.app.Application;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.CommitBeanList;
import com.galvarel.app.news.information.data.SonCommentList;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * One news comment with its paged replies (page size 15), for InforCommentActivity; also likes and
 * reports of the replies. Works like CommunityCommentVM does for posts.
 */
public class InfoCommentVM extends BaseViewModel {

    /**
     * The same page size is sent by initLoad and pullUp, so page numbers from both refer to the
     * same slicing.
     */
    private static final int PAGE_SIZE = 15;
    private final InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private final PersonalHttpApi personalHttpApi = new PersonalHttpApi();

    public LiveDataWrap<SonCommentList> commentData = new LiveDataWrap<>();
    public LiveDataWrap<List<ReportAuthorReason>> reportReasonData = new LiveDataWrap<>();

    /**
     * pageNum is the next page pullUp will ask for, not the last one loaded. Both counters start
     * at 1, so hasPullUpMore is true before any response.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private int totalcount;
    private String newsId;
    private int commentId;
    private int targetId;
    /**
     * Sent with every request; a change affects only the next load.
     */
    private boolean isHeat = true;
    private boolean isFristPage = true;

    public InfoCommentVM(@NonNull Application application) {
        super(application);
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * The reply to open the list at; used by the next initLoad only.
     */
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    private String getTargetId() {
        // Any value of zero or less, such as the -1 set after a load, means no target and is sent
        // as an empty string.
        return targetId > 0 ? String.valueOf(targetId) : "";
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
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
     * pageNum is already past the last loaded page.
     */
    public boolean hasPullUpMore() {
        // After page 2 of 3 loads, pageNum is 3 and this is true; after page 3 it is 4 and this is
        // false.
        return pageNum <= totalPage;
    }

    /**
     * Page 1, or the page holding the target reply when one is set.
     */
    public void initLoad() {
        onScopeStart(inforMationHttpApi.getCommitsReplyList(commentId, 1, PAGE_SIZE, isHeat, getTargetId(),
                new ScopeCallback<SonCommentList>(this) {
                    @Override
                    public void onSuccess(SonCommentList data) {
                        // pageNum is reset before onPage, so a response without sonComments leaves
                        // paging at page 1 rather than where an earlier load stopped.
                        pageNum = 1;
                        onPage(data);
                        // The target is cleared only on success. A retry after a failure still
                        // opens at the target reply, while later reloads start at page 1.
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
        // No target is sent on pull-up. A failure leaves pageNum unchanged, so the next pull-up
        // asks for the same page again.
        onScopeStart(inforMationHttpApi.getCommitsReplyList(commentId, pageNum, PAGE_SIZE, isHeat, "",
                new ScopeCallback<SonCommentList>(this) {
                    @Override
                    public void onSuccess(SonCommentList data) {
                        onPage(data);
                        commentData.setData(data, isFristPage);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        commentData.setError(code, msg);
                    }
                }));
    }

    private void onPage(SonCommentList data) {
        CommitBeanList sons = data == null ? null : data.getSonComments();
        if (sons == null) {
            return;
        }
        totalcount = sons.getTotalCount();
        totalPage = sons.getTotalPage();
        // The server's page number is used when positive, which matters when initLoad jumped to a
        // target: a target on page 4 gives pageNum 5, not 2. A zero page number falls back to the
        // local pageNum before one is added.
        pageNum = (sons.getPageNum() > 0 ? sons.getPageNum() : pageNum) + 1;
    }

    public void addCommitLike(int commitId) {
        onScopeStart(inforMationHttpApi.submitCommitLike(commitId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // On success the liked comment's id is posted as a string under KEY_COMMIT_LIKE. A
                // failure is ignored, so any like the caller already shows stays.
                LiveEventBus.get("KEY_COMMIT_LIKE", String.class).post(String.valueOf(commitId));
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }));
    }

    public void getReasonForReport() {
        onScopeStart(personalHttpApi.getReportReasonOfInformationComment(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                reportReasonData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                reportReasonData.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Reports a news comment (report type 3).
     */
    public void report(ReportAuthorReason reason, String commentId) {
        // The reason text, comment id and reason id are sent. The finished-report toast appears
        // only for response code 200; any other code stays silent.
        onScopeStart(personalHttpApi.reportAuthorOrPost(reason.getReason(), commentId, reason.getId(), 3, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                if (data != null && data.getCode() == 200) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_had_report));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Every failed report shows the no-network message, whatever the error code.
                ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
            }
        }));
    }
}
