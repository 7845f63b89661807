/*
 * Loads pages of the home video feed through MicroVideoApi.getHomeVideo, using the paging state
 * inherited from LoadMoreVM. For every page after the first, it reads the ids of the videos the
 * attached RecyclerView's adapter already holds and sends them with the request, so
 * setRecyclerView has to be called before later pages load.
 */
package com.galvarel.app.news.micro_video.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.micro_video.api.MicroVideoApi;
import com.galvarel.app.news.micro_video.bean.MicroVideo;

import java.util.List;

import org.json.JSONArray;

public class MicroVideoHomeVM extends LoadMoreVM<MicroVideo> {

    private MicroVideoApi api = new MicroVideoApi();

    /**
     * Read only in load; while it is null, later pages go out with an empty id array.
     */
    private RecyclerView recyclerView;

    public MicroVideoHomeVM(@NonNull Application application) {
        super(application);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void load() {
        // ids of the videos already loaded, sent along with later pages
        JSONArray jsonArray = new JSONArray();
        // Page 1 always sends an empty array. For page 2 with three videos in the adapter, the
        // array holds those three ids in list order.
        if (pageNum > 1) {
            try {
                if (recyclerView != null) {
                    // An adapter that is not a BaseQuickAdapter makes this cast throw; the catch
                    // below logs it and the request still goes out with whatever ids were added
                    // before.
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
