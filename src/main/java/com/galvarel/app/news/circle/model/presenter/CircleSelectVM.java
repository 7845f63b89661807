/*
 * ViewModel that loads the hot circles once per call and publishes the outcome through circleList.
 * Success sets the list as data, and failure sets the error code and message. The request's
 * Disposable is handed to onScopeStart, and the ScopeCallback takes this ViewModel as its owner.
 */
package com.galvarel.app.news.circle.model.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.news.circle.model.api.CircleApi;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;

import java.util.List;

/**
 * The circles a post can be published in (the hot circles).
 */
public class CircleSelectVM extends BaseViewModel {

    private final CircleApi circleApi = new CircleApi();
    /**
     * Public so the view can observe it. Each finished request writes either data or an error,
     * never both.
     */
    public LiveDataWrap<List<CircleHotItemBean>> circleList = new LiveDataWrap<>();

    public CircleSelectVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns nothing, so callers learn the result only by observing circleList.
     */
    public void getCircleSelectList() {
        onScopeStart(circleApi.getHotCircles(new ScopeCallback<List<CircleHotItemBean>>(this) {
            @Override
            public void onSuccess(List<CircleHotItemBean> data) {
                circleList.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                circleList.setError(code, msg);
            }
        }));
    }
}
