/*
 * Loads a post's comments page by page into topicData and sends like requests for the post or for
 * a comment. init must set topicId before refresh or loadMore, because each request sends it.
 * refresh restarts at page 1; each successful page advances pageNum and records totalPage, which
 * hasMore then reads. Before a page is published, each comment gets a list view type based on what
 * it carries. A successful like is broadcast on the event bus with the liked id so that any
 * observer can update.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.community.bean.TopicComment;
import com.galvarel.app.news.information.ui.community.bean.TopicCommentList;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

/**
 * A post (topic) with its paged comments, 15 a page, by heat or time; likes of the post and of
 * its comments. The data's tag tells a first page (true) from a further one.
 */
public class TopicDetailVM extends BaseViewModel {

    /**
     * These view types are written into each comment by getItemType and passed to setItemViewType.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    private static final int PAGE_SIZE = 15;

    private final InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private final CommunityHttpApi communityHttpApi = new CommunityHttpApi();
    public LiveDataWrap<TopicCommentList> topicData = new LiveDataWrap<>();
    private String topicId;
    /**
     * The sort flag is sent with every request. A change takes effect on the next load, so the
     * caller refreshes to restart from page 1 in the new order.
     */
    private boolean isHeat = true;
    /**
     * Holds the next page to request, starting at 1. It is incremented only after a successful
     * response that carries a comment page.
     */
    private int pageNum = 1;
    /**
     * Holds the last total page count from the server. It starts at 1 so hasMore is true before
     * the first load.
     */
    private int totalPage = 1;

    public TopicDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The list type of a post or comment by what it carries: a video, pictures or text only.
     */
    public static int getItemType(CommunityPost post) {
        // A video takes priority: a post with both a video URL and pictures is typed as video.
        if (!TextUtils.isEmpty(post.getVideoUrl())) {
            return TYPE_VIDEO;
        }
        List<String> imgs = post.getPostImgLists();
        return imgs != null && !imgs.isEmpty() ? TYPE_IMG : TYPE_TEXT;
    }

    public void init(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setHeatSort(boolean isHeat) {
        this.isHeat = isHeat;
    }

    public boolean isHeatSort() {
        return isHeat;
    }

    /**
     * Returns true while the next page number has not passed the total. For example, after page 2
     * of 2 loads, pageNum is 3 and 3 <= 2 is false.
     */
    public boolean hasMore() {
        return pageNum <= totalPage;
    }

    public void refresh() {
        // Resetting to page 1 restarts the list. totalPage keeps its old value until the response
        // replaces it.
        pageNum = 1;
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    private void load(boolean first) {
        onScopeStart(inforMationHttpApi.getCommunityCommentList(0, pageNum, PAGE_SIZE, isHeat, topicId,
                new ScopeCallback<TopicCommentList>(this) {
                    @Override
                    public void onSuccess(TopicCommentList data) {
                        // A null response or null page skips the paging update, so pageNum stays
                        // put and the next loadMore asks for the same page again. The null is
                        // still published below.
                        TopicComment son = data == null ? null : data.getSon();
                        if (son != null) {
                            totalPage = son.getTotalPage();
                            pageNum++;
                            if (son.getList() != null) {
                                for (CommunityPost post : son.getList()) {
                                    if (post != null) {
                                        // Null entries are skipped here, but they stay in the list
                                        // that is handed to the UI.
                                        post.setItemViewType(getItemType(post));
                                    }
                                }
                            }
                        }
                        topicData.setData(data, first);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // An error leaves pageNum unchanged, so a retried loadMore requests the
                        // same page.
                        topicData.setError(code, msg, first);
                    }
                }));
    }

    public void likeTopic(String id) {
        onScopeStart(communityHttpApi.communityLike(id, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The broadcast carries the same id string that was passed in. A failure posts
                // nothing.
                LiveEventBus.get("KEY_TOPIC_LIKE", String.class).post(id);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }));
    }

    public void likeComment(int commentId) {
        onScopeStart(inforMationHttpApi.submitTopicCommentLike(commentId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The numeric comment id is posted as a string, so listeners on this key receive
                // text.
                LiveEventBus.get("KEY_COMMIT_LIKE", String.class).post(String.valueOf(commentId));
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }));
    }
}
