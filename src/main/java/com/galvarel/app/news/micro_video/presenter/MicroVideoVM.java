/*
 * Backs a video player list that is fed either from a user's zone or from the home feed, and
 * carries the per-video actions shown with it. setParams reads paging settings and a source marker
 * out of a map built by MicroVideoParams. load then picks getZoneVideo when that marker is "2" and
 * getHomeVideo otherwise. The action methods (like, favorite, attention, delete, addScanCount)
 * each send one request and reduce the reply to a message or an error for the caller. save writes
 * a downloaded video to a timestamped file under external storage.
 */
package com.galvarel.app.news.micro_video.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.LifecycleDownloadCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.R;
import com.galvarel.app.news.micro_video.api.MicroVideoApi;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.galvarel.app.news.micro_video.util.MicroVideoParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rxhttp.wrapper.entity.Response;

public class MicroVideoVM extends LoadMoreVM<MicroVideo> {

    private MicroVideoApi api = new MicroVideoApi();

    /**
     * The map passed to setParams; kept so load can copy its authorId and type into the zone
     * request.
     */
    private Map<String, String> params;

    /**
     * Source marker taken from the map's "frome" key; "2" selects the zone request in load.
     */
    private String from;

    private RecyclerView recyclerView;

    public MicroVideoVM(@NonNull Application application) {
        super(application);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * A null map clears params so that load uses the home feed, but it leaves the paging settings
     * and from as they were. For example, a map with pageNum "3" and pageSize "10" sets page 3
     * with size 10 before the first load.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
        if (this.params != null) {
            setPageNum(MicroVideoParams.getPageNum(this.params));
            setPageSize(MicroVideoParams.getPageSize(this.params));
            setEnableLoadMore(MicroVideoParams.isEnableLoadMore(this.params));
            setReset(MicroVideoParams.isReset(this.params));
            this.from = MicroVideoParams.getFrom(this.params);
        }
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        // Both checks are needed, because from can still hold an old value after setParams(null).
        if (this.params != null && "2".equals(from)) {
            map.put("authorId", this.params.get("authorId"));
            map.put("type", this.params.get("type"));
            api.getZoneVideo(map, getScopeCallback());
        } else {
            // ids of the videos already loaded, sent along with later pages
            JSONArray jsonArray = new JSONArray();
            // Same id collection as the home feed: empty on page 1, otherwise every id the adapter
            // currently holds. A cast or read failure is logged and the request is still sent.
            if (pageNum > 1) {
                try {
                    if (recyclerView != null) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                        if (adapter != null) {
                            List<MicroVideo> list = adapter.getData();
                            if (list != null && !list.isEmpty()) {
                                for (MicroVideo microVideo : list) {
                                    jsonArray.put(microVideo.getId());
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            api.getHomeVideo(getParams(), jsonArray, getScopeCallback());
        }
    }

    /**
     * isLike is the current state: true sends an unlike and false sends a like. In both branches
     * only code 200 counts as success; any other code is routed through onFailed with -1 and the
     * server's message, which then reaches the caller.
     */
    public void like(String id, boolean isLike, LifecycleCallback<String> callback) {
        if (isLike) {
            // This call uses a plain ApiCallback, while the like call below uses a ScopeCallback
            // bound to this view model.
            api.postUnlike(id, new ApiCallback<Response>() {
                @Override
                public void onSuccess(Response data) {
                    if (200 == data.getCode()) {
                        callback.onSuccess(AppUtils.getString(R.string.prompt_cancelCollectSuccess));
                    } else {
                        onFailed(-1, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    callback.onFailed(errCode, errMsg);
                }
            });
        } else {
            api.postLike(id, new ScopeCallback<Response>(this) {
                @Override
                public void onSuccess(Response data) {
                    if (200 == data.getCode()) {
                        callback.onSuccess(AppUtils.getString(R.string.info_prize_success));
                    } else {
                        onFailed(-1, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    callback.onFailed(errCode, errMsg);
                }
            });
        }
    }

    /**
     * Same toggle as like: true removes the favorite and false adds it, and the success text
     * depends on the direction.
     */
    public void favorite(boolean isFavorite, String id, LifecycleCallback<String> callback) {
        if (isFavorite) {
            api.postUnFavorites(id, new ApiCallback<Response>() {
                @Override
                public void onSuccess(Response data) {
                    if (200 == data.getCode()) {
                        callback.onSuccess(AppUtils.getString(R.string.prompt_cancelCollectSuccess));
                    } else {
                        onFailed(-1, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    callback.onFailed(errCode, errMsg);
                }
            });
        } else {
            api.postFavorites(id, new ScopeCallback<Response>(this) {
                @Override
                public void onSuccess(Response data) {
                    if (200 == data.getCode()) {
                        callback.onSuccess(AppUtils.getString(R.string.prompt_collectSuccess));
                    } else {
                        onFailed(-1, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    callback.onFailed(errCode, errMsg);
                }
            });
        }
    }

    /**
     * focusUserId is the user to follow or stop following; true stops following.
     */
    public void attention(boolean isAttention, String focusUserId, LifecycleCallback<String> callback) {
        if (isAttention) {
            api.postUnAttention(focusUserId, new ScopeCallback<Response>(this) {
                @Override
                public void onSuccess(Response data) {
                    if (200 == data.getCode()) {
                        callback.onSuccess(AppUtils.getString(R.string.prompt_cancelCollectSuccess));
                    } else {
                        onFailed(-1, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    callback.onFailed(errCode, errMsg);
                }
            });
        } else {
            api.postAttention(focusUserId, new ScopeCallback<Response>(this) {
                @Override
                public void onSuccess(Response data) {
                    if (200 == data.getCode()) {
                        callback.onSuccess(AppUtils.getString(R.string.info_had_attention_success));
                    } else {
                        onFailed(-1, data.getMsg());
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    callback.onFailed(errCode, errMsg);
                }
            });
        }
    }

    /**
     * Deletes the video with this id. The success text is the same delete-success string the
     * release list uses.
     */
    public void delete(String id, LifecycleCallback<String> callback) {
        api.postDelete(id, new ScopeCallback<Response>(this) {
            @Override
            public void onSuccess(Response data) {
                if (200 == data.getCode()) {
                    callback.onSuccess(AppUtils.getString(R.string.info_delete_success));
                } else {
                    onFailed(-1, data.getMsg());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }
        });
    }
    /**
     * Success passes an empty string, so the caller only learns that the count request was
     * accepted.
     */
    public void addScanCount(String id, LifecycleCallback<String> callback) {
        api.addMicroVideoScanCount(id, new ScopeCallback<Response>(this) {
            @Override
            public void onSuccess(Response data) {
                if (200 == data.getCode()) {
                    callback.onSuccess("");
                }
                else {
                    onFailed(-1, data.getMsg());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }
        });
    }
    /**
     * The file goes into a fixed folder under the external storage root and is named from the
     * current time to the second, so two saves in the same second share one path. If building the
     * path throws, the error is only logged and the callback is not called.
     */
    public void save(Context context,String url,LifecycleDownloadCallback<String> callback) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "douqiu" + File.separator + sdf.format(new Date()) + ".mp4";
            api.download(url, savePath, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
