/*
 * Holds the state of a news video detail screen: the article, its paged comment list, and like,
 * follow, favorite and report actions. A screen calls init with the news id first, because every
 * request reads that field. Article data comes from handlerPreloadData, or from loadInfo when the
 * preload fails, and both paths publish through articleData. Once an article with news content
 * arrives, a timer runs for a time based on the preview length and then sends a signed
 * view-statistics request. Comment pages go through the LoadMoreVM load hook, using the current
 * heat or time sort flag.
 */
package com.galvarel.app.news.information.ui.detail;

import android.app.Application;

import androidx.annotation.NonNull;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.StatisticsHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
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

import rxhttp.wrapper.entity.Response;

public class NewsVideoDetailVM extends LoadMoreVM<CommitBean> {

    /**
     * Each API helper is created once per view model and shared by all of its requests.
     */
    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private StatisticsHttpApi statisticsHttpApi = new StatisticsHttpApi();
    private PersonalHttpApi personalHttpApi = new PersonalHttpApi();
    /**
     * Observed by the screen; gets the article, possibly null, on success, or an error code and
     * message on failure from loadInfo.
     */
    public LiveDataWrap<ArticleDetailBean> articleData = new LiveDataWrap<>();
    /**
     * Filled only by getReasonForReport; a failed request leaves the previous value in place.
     */
    public LiveDataWrap<List<ReportAuthorReason>> reportReasonData = new LiveDataWrap<>();

    /**
     * 新闻id
     */
    private String newsId = null;

    final int INFOR_DETAIL = 0;
    final int INFOR_COMMITS = 1;

    /**
     * 是否按照热度排序
     */
    private boolean isHeat = true;

    public NewsVideoDetailVM(@NonNull Application application) {
        super(application);
    }

    public void init(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * 是否热度排序
     *
     * @return true 热度排序，false时间排序
     */
    public boolean isHeatSort() {
        // Defaults to true, so the first comment page is sorted by heat until setHeatSort(false)
        // is called.
        return isHeat;
    }

    public void setHeatSort(boolean isHeat) {
        this.isHeat = isHeat;
    }

    /**
     * Waits for the preloaded article under preloadId and destroys that preload entry as soon as
     * data arrives, so the entry is used only once. A null or failed result falls back to
     * loadInfo. On both paths KEY_MAIN_NOTIFY_INFO_GREY_REFRESH is posted once: here on success,
     * or inside loadInfo otherwise.
     */
    public void handlerPreloadData(int preloadId) {
        Preloader.listenData(preloadId, new DataListener<PreloaderResult<ArticleDetailBean>>() {
            @Override
            public void onDataArrived(PreloaderResult<ArticleDetailBean> preloaderResult) {
                Preloader.destroy(preloadId);
                if (preloaderResult != null && preloaderResult.isSucceed()) {
                    infoDataCallback(preloaderResult.getData());
                    LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class).post(newsId);
                } else {
                    loadInfo();
                }
            }
        });
    }

    /**
     * Requests the article detail, bound to this view model's scope. Failures only reach
     * articleData.setError and start no view timer.
     */
    public void loadInfo() {
        onScopeStart(inforMationHttpApi.getArticleDetail(newsId, new ScopeCallback<ArticleDetailBean>(this) {
            @Override
            public void onSuccess(ArticleDetailBean newsBean) {
                infoDataCallback(newsBean);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                articleData.setError(errCode, errMsg);
            }
        }));
        // Posted right after the request is started, not after it returns, so listeners hear about
        // it whether or not the load succeeds.
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class).post(newsId);
    }

    /**
     * Publishes the bean even when it is null, so observers always get a value. The view timer
     * starts only when the bean has news content.
     */
    private void infoDataCallback(ArticleDetailBean newsBean) {
        articleData.setData(newsBean);
        if (newsBean != null && newsBean.getNews() != null) {
            int length = newsBean.getNews().getPreview().length();
            // 按预览文本长度计算观看时长（秒）
            int second = 3 * length / 100;
            videoLookCompleted(second);
        }

    }

    /**
     * Waits the given number of seconds, then reports the view. The sign is the MD5 of the current
     * millisecond timestamp followed by a fixed salt string, and the same timestamp is sent
     * alongside it. The timer and the request are both registered with onScopeStart, and the
     * result of the request is ignored.
     */
    private void videoLookCompleted(int second) {
        onScopeStart(Flowable.timer(second, TimeUnit.SECONDS)
                .subscribe(tick -> {
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String sign = MD5Utils.encode(timestamp + "YOUR_NEWS_LOOK_SALT");
                    onScopeStart(statisticsHttpApi.newsLook(newsId, sign, timestamp, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            //埋点成功
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                        }
                    }));
                })
        );
    }

    @Override
    protected void load() {
        // The LoadMoreVM paging hook. It requests comments for the current newsId with the sort
        // flag and the base class's paging params, and hands the results to the shared scope
        // callback.
        inforMationHttpApi.getCommitList(newsId, isHeatSort(), getParams(), getScopeCallback());
    }

    /**
     * 文章点赞
     */
    public void addArticleLike() {
        // On success, broadcasts KEY_INFO_LIKE with the news id so other screens can update their
        // like state. Failures are silent.
        onScopeStart(inforMationHttpApi.submitArticleLike(newsId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                LiveEventBus.get("KEY_INFO_LIKE", String.class).post(newsId);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }));
    }

    /**
     * 评论点赞
     */
    public void addCommentLike(int commitId) {
        // Fire-and-forget: neither outcome changes state in this view model.
        onScopeStart(inforMationHttpApi.submitCommitLike(commitId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }));
    }

    /**
     * 关注或取消关注作者
     */
    public void attentionAction(int focusUserId, boolean action, ApiCallback<AttentionResult> callback) {
        // true follows and false unfollows. The caller's callback is handed straight to the API,
        // and the call is not passed through onScopeStart.
        if (action) {
            inforMationHttpApi.attentionAuthor(focusUserId, callback);
        } else {
            inforMationHttpApi.attentionAuthorCancel(focusUserId, callback);
        }
    }

    /**
     * 收藏或取消收藏
     */
    public void collectAction(String newsId, boolean action, ApiCallback<Response> callback) {
        // Uses the newsId argument, not the field, so it can act on any article. true adds the
        // favorite and false removes it.
        if (action) {
            inforMationHttpApi.collectInfo(newsId, callback);
        } else {
            inforMationHttpApi.removeCollectInfo(newsId, callback);
        }
    }

    public void getReasonForReport() {
        personalHttpApi.getReportReasonOfInformation(new ScopeCallback<List<ReportAuthorReason>>(this) {
            @Override
            public void onSuccess(List<ReportAuthorReason> reportAuthorReasons) {
                reportReasonData.setData(reportAuthorReasons);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Shows the "reported" toast only when the response code is 200, and any other code shows
     * nothing. A request failure shows the no-network message instead.
     */
    public void report(ReportAuthorReason item, String relationId, int type) {
        personalHttpApi.reportAuthorOrPost(item.getReason(), relationId, item.getId(), type, new ApiCallback<Response>() {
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

}
