/*
 * View model for a news text detail screen. It loads the article either from a preloader result or
 * by a direct request, and pages comments through the inherited load-more mechanism. It passes
 * likes, follows, collections, reports and deletion to HTTP API wrappers. A successful article
 * load publishes to articleData and schedules a delayed view-statistics report whose delay comes
 * from the preview length. init must set newsId first, because the article, comment, like and
 * statistics requests all send it. Report-reason lists go to their own LiveData holders.
 */
package com.galvarel.app.news.information.ui.detail;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.StatisticsHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.common.utils.MD5Utils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.ArticleDetailBean;
import com.galvarel.app.news.information.data.CommitBean;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rxhttp.wrapper.entity.Response;

/**
 * Typed on CommitBean, so the paged data from LoadMoreVM is the comment list and load() supplies
 * each page request; the article and the report reasons travel through the separate LiveDataWrap
 * fields instead.
 */
public class NewsTextDetailVM extends LoadMoreVM<CommitBean> {
    //资讯接口
    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    //埋点接口
    private StatisticsHttpApi statisticsHttpApi = new StatisticsHttpApi();
    //个人接口
    private PersonalHttpApi personalHttpApi = new PersonalHttpApi();

    //文章内容
    public LiveDataWrap<ArticleDetailBean> articleData = new LiveDataWrap<>();
    //文章举报理由
    public LiveDataWrap<List<ReportAuthorReason>> reportReasonData = new LiveDataWrap<>();
    //评论举报理由
    public LiveDataWrap<List<ReportAuthorReason>> commentReasonData = new LiveDataWrap<>();
    //资讯id
    private String newsId = null;
    final int INFOR_DETAIL = 0;
    final int INFOR_COMMITS = 1;
    //是否是热评排序
    private boolean isHeat = true;

    public NewsTextDetailVM(@NonNull Application application) {
        super(application);
    }


    /**
     * Call before handlerPreloadData, loadInfo, load or either like call, since each of them sends
     * newsId and it stays null until set here.
     */
    public void init(String newsId) {
        this.newsId = newsId;
    }

    //获取资讯id
    public String getNewsId() {
        return newsId;
    }

    //获取是热评还是最新排序
    public boolean isHeatSort() {
        return isHeat;
    }

    //设置评论排序
    public void setHeatSort(boolean isHeat) {
        // Only stores the flag; the new order takes effect on the next load() call, which passes
        // it to getCommitList.
        this.isHeat = isHeat;
    }

    /**
     * 预加载获取资讯内容数据，预加载失败时重新请求
     */
    public void handlerPreloadData(int preloadId) {
        // Waits for the preloader entry with this id and destroys it on arrival, so the entry is
        // used only once. A null or failed result falls back to a network request through
        // loadInfo.
        Preloader.listenData(preloadId, new DataListener<PreloaderResult<ArticleDetailBean>>() {
            @Override
            public void onDataArrived(PreloaderResult<ArticleDetailBean> data) {
                Preloader.destroy(preloadId);
                if (data != null && data.isSucceed()) {
                    infoDataCallback(data.getData());
                    // Posts the same grey-refresh event that loadInfo sends, so listeners get it
                    // whichever path supplied the article.
                    LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class).post(newsId);
                } else {
                    loadInfo();
                }
            }
        });

    }

    /**
     * 资讯内容数据
     */
    public void loadInfo() {
        // A failure reaches observers as an error on articleData rather than as data, so they can
        // tell the two apart.
        onScopeStart(inforMationHttpApi.getArticleDetail(newsId, new ScopeCallback<ArticleDetailBean>(this) {
            @Override
            public void onSuccess(ArticleDetailBean data) {
                infoDataCallback(data);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                articleData.setError(errCode, errorMsg);
            }
        }));
        // Posted right after the request starts, not inside the callback, so the event fires
        // whether or not the request succeeds.
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class).post(newsId);
    }

    /**
     * 资讯内容数据回调
     */
    private void infoDataCallback(ArticleDetailBean data) {
        // Data is published before the null checks, so a null article still reaches observers but
        // schedules no statistics report.
        articleData.setData(data);
        //埋点数据回调，拿到的是文章摘要的字数
        if (data != null) {
            if (data.getNews() != null) {
                //取到文章摘要内容的文字多少
                int textLength = data.getNews().getPreview().length();
                // The delay is 3 seconds per 100 preview characters, using integer division. For
                // example, 250 characters give 750 / 100 = 7 seconds, and fewer than 34 characters
                // give 0, so the report goes out at once.
                int secondsType1 = textLength * 3 / 100;
                newsLookCompleted(secondsType1);
            }
        }
    }

    /**
     * 评论列表数据
     */
    @Override
    protected void load() {
        // Sends the current sort flag and the paging params from the base class; results return
        // through the base class's scope callback, which feeds the CommitBean list.
        inforMationHttpApi.getCommitList(newsId, isHeatSort(), getParams(), getScopeCallback());
    }

    /**
     * 对整个文章点赞
     */
    public void addArticleLike() {
        // Both outcomes are ignored and no LiveData is updated, so nothing here records whether
        // the like succeeded.
        onScopeStart(inforMationHttpApi.submitArticleLike(newsId, new ScopeCallback<String>(NewsTextDetailVM.this) {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int errCode, String errorMsg) {

            }
        }));
    }

    /**
     * 对评论点赞
     */
    public void addCommitLike(int commitId) {
        onScopeStart(inforMationHttpApi.submitCommitLike(commitId, new ScopeCallback<String>(NewsTextDetailVM.this) {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int errCode, String errorMsg) {

            }
        }));
    }

    //延迟后上报埋点接口
    private void newsLookCompleted(int seconds) {
        // The timer emits once after the delay, and the report is built inside that emission, so
        // the timestamp reflects when the delay ended, not when the article arrived.
        onScopeStart(Flowable.timer(seconds, TimeUnit.SECONDS).subscribe(ignore -> {
            //上报埋点
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The sign is the MD5 of the millisecond timestamp followed by a fixed suffix, and the
            // same timestamp string is sent alongside it.
            String sign = MD5Utils.encode(timestamp + "YOUR_SIGN_SALT");
            onScopeStart(statisticsHttpApi.newsLook(newsId, sign, timestamp, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            }));
        }));
    }

    /**
     * 关注或取消关注作者
     */
    public void attentionAction(int userId, boolean isAdd, ApiCallback<AttentionResult> callback) {
        // isAdd picks follow or unfollow; the caller's callback receives the result directly and
        // no state is kept here.
        if (isAdd) {
            inforMationHttpApi.attentionAuthor(userId, callback);
        } else {
            inforMationHttpApi.attentionAuthorCancel(userId, callback);
        }
    }

    /**
     * 收藏或取消收藏内容
     */
    public void collectAction(String contentId, boolean isAdd, ApiCallback<Response> callback) {
        // Same pattern as attentionAction, applied to collecting or uncollecting content.
        if (isAdd) {
            inforMationHttpApi.collectInfo(contentId, callback);
        } else {
            inforMationHttpApi.removeCollectInfo(contentId, callback);
        }
    }


    public void getReasonForReport() {
        // Fills reportReasonData for article reports; failures are dropped, so the holder keeps
        // whatever value it had before.
        personalHttpApi.getReportReasonOfInformation(new ScopeCallback<List<ReportAuthorReason>>(this) {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                reportReasonData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {

            }
        });
    }


    //拿评论举报的理由
    public void getCommentReasonForReport() {
        // Same as getReasonForReport but for comment reasons, which go into commentReasonData.
        personalHttpApi.getReportReasonOfInformationComment(new ScopeCallback<List<ReportAuthorReason>>(this) {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                commentReasonData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {

            }
        });
    }

    //举报文章内容和作者
    public void report(ReportAuthorReason reasonBean, String contentId, int type) {
        // Both the reason text and its id are sent, and type is passed through unchanged. A
        // success toast appears only when the response code is 200; other codes show nothing, and
        // a request failure shows the no-network message.
        personalHttpApi.reportAuthorOrPost(reasonBean.getReason(), contentId, reasonBean.getId(), type, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                if (data.getCode() == 200) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_had_report));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
            }
        });
    }

    /**
     * 删除内容
     */
    public void deleteTopic(String topicId, LifecycleCallback<String> callback) {
        inforMationHttpApi.deleteTopic(topicId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {

                    // A null callback means no one receives the outcome, so the response body is
                    // not parsed at all.
                    if(callback==null){
                        return;
                    }
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                        return;
                    }

                    // A body that is not valid JSON throws here and ends in the catch, which
                    // reports it as the same delete failure.
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.optString("code");

                    // optString turns a numeric code into text, so both 200 and "200" match. A
                    // missing code gives an empty string and counts as failure.
                    if ("200".equals(code)) {
                        callback.onSuccess(AppUtils.getString(R.string.info_delete_success));
                    } else {
                        callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                    }
                } catch (Exception e) {
                    callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The server's error code and message are replaced by the generic failure text
                // with code 0.
                if (callback != null) {
                    callback.onFailed(0, AppUtils.getString(R.string.info_delete_fail_please_try_again));
                }
            }
        });
    }
}
