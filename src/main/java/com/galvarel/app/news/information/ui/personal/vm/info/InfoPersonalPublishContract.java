package com.galvarel.app.news.information.ui.personal.vm.info;

import com.galvarel.app.base.information.data.InfoNews;

import java.util.List;

public interface InfoPersonalPublishContract {

    /**
     * View callbacks for the publish list; page tells which page a result belongs to.
     */
    interface InfoPublishView {
        void requestLoading();

        void resultFail(int code, String msg);

        void resultSuccess(List<InfoNews> beans, int page);

        void resultRefreshSuccess();

        void resultLoadMoreSuccess(int page);

        void resultRefreshFail(String msg);

        void resultLoadMoreFail(String msg);
    }
}
