package com.galvarel.app.news.information.ui.home.vm;

import android.app.Activity;

import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.home.listener.PraiseResultListener;

/**
 * Sends the like of a news item from the lists; the list has already shown it, the listener only
 * hears the outcome while the activity is alive.
 */
public class InfoPraisePresenter {

    private final Activity activity;
    private final InforMationHttpApi httpApi = new InforMationHttpApi();

    public InfoPraisePresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadData(String newsId, PraiseResultListener listener) {
        httpApi.submitArticleLike(newsId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (listener != null && activity != null && !activity.isFinishing()) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (listener != null && activity != null && !activity.isFinishing()) {
                    listener.onFail();
                }
            }
        });
    }
}
