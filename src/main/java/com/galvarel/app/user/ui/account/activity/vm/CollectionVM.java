/*
 * Loads the user's favorited news, posts and micro-videos, and browsing footprints for news and
 * posts, each into its own LiveDataWrap. Every query builds a parameter map with the page number
 * and the shared pagesize, adds filters, and passes it with an endpoint path, target LiveData and
 * result class to the inherited getEntity. removeConcerns picks the news or post unfavorite path
 * from the item type and sends it through the inherited post.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.entity.CollectionNews;
import com.galvarel.app.user.entity.CommunityPost;
import com.galvarel.app.user.entity.MicroVideo;

import java.util.HashMap;
import java.util.Map;

public class CollectionVM extends BaseViewModel {
    UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * The owner and fragment manager arguments are accepted but not stored, so only the
     * application reaches the base class.
     */
    public CollectionVM(@NonNull Application application, LifecycleOwner owner, FragmentManager fragmentManager) {
        super(application);
    }

    public LiveDataWrap<CollectionNews> news = new LiveDataWrap<>();
    public LiveDataWrap<CommunityPost> post = new LiveDataWrap<>();
    public LiveDataWrap<MicroVideo> microVideo = new LiveDataWrap<>();
    public LiveDataWrap<CollectionNews> recordNews = new LiveDataWrap<>();
    public LiveDataWrap<CommunityPost> recordPost = new LiveDataWrap<>();

    /**
     * Page size shared by all five queries. It is public, so callers can change it before the next
     * request.
     */
    public int pagesize = 10;

    /**
     * News favorites are sorted by creation date, newest first. userId is added only when
     * non-null, so a null sends the query without a user filter.
     */
    public void queryNews(int pageNum, Long userId) {
        Map<String, Object> query = new HashMap<>();
        query.put("pageNum", pageNum);
        query.put("pageSize", pagesize);
        query.put("order", "desc");
        query.put("orderField", "createdDate");
        if (userId != null) {
            query.put("userId", userId);
        }
        getEntity(query, "/qiutx-news/app/personal/favorites", news, CollectionNews.class);
    }

    public void querySpace(int pageNum, Long userId) {
        Map<String, Object> query = new HashMap<>();
        query.put("pageNum", pageNum);
        query.put("pageSize", pagesize);
        // Unlike the news queries, authorId is put in the map even when userId is null.
        query.put("authorId", userId);
        getEntity(query, "/qiutx-news/app/post/space/favorites", post, CommunityPost.class);
    }

    public void queryMicroVideo(int pageNum, Long userId) {
        Map<String, Object> query = new HashMap<>();
        query.put("pageNum", pageNum);
        query.put("pageSize", pagesize);
        query.put("authorId", userId);
        // The fixed type 3 is sent with every micro-video query.
        query.put("type", 3);
        getEntity(query, "/qiutx-news/app/query/video/personal", microVideo, MicroVideo.class);
    }

    /**
     * Same parameters as queryNews, but the results go to recordNews from the footprint endpoint.
     */
    public void queryNewsRecord(int pageNum, Long userId) {
        Map<String, Object> query = new HashMap<>();
        query.put("pageNum", pageNum);
        query.put("pageSize", pagesize);
        query.put("order", "desc");
        query.put("orderField", "createdDate");
        if (userId != null) {
            query.put("userId", userId);
        }
        getEntity(query, "/qiutx-news/app/personal/footprint", recordNews, CollectionNews.class);
    }

    public void queryPostRecord(int pageNum, Long userId) {
        Map<String, Object> query = new HashMap<>();
        query.put("pageNum", pageNum);
        query.put("pageSize", pagesize);
        query.put("authorId", userId);
        getEntity(query, "/qiutx-news/app/post/space/record", recordPost, CommunityPost.class);
    }

    /**
     * The id is appended to the path and the parameter map stays empty. For example, id "15" with
     * itemType 4 posts to the post removeConcerns path ending in "/15".
     */
    public void removeConcerns(String id, int itemType) {
        Map<String, Object> query = new HashMap<>();

        String url="/qiutx-news/app/news/favorites/removeConcerns/";
        // Item types 2 and 4 use the post endpoint. Every other type uses the news endpoint.
        if (itemType==2||itemType==4){  //帖子
            url="/qiutx-news/app/post/favorites/removeConcerns/";
        }

        post(query, url+ id);
    }
}
