/*
 * View model that loads one item through the subclass's getItemData and publishes the outcome on a
 * single LiveDataWrap. On success the item is wrapped in DataResultExt, and on failure the error
 * code and message are published.
 */
package com.galvarel.app.base.common.base.template;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.DataResultExt;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import io.reactivex.disposables.Disposable;

public abstract class ItemTemplateVM <Bean extends TemplateBean> extends BaseViewModel {
    /**
     * One wrapper per view model, so every load, including retries, reaches the same observers.
     */
    private LiveDataWrap<DataResultExt<Bean>> dataItem = new LiveDataWrap<>();
    public ItemTemplateVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<DataResultExt<Bean>> getDataItem(){
        return dataItem;
    }

    public void loadData(){
        // The Disposable returned by getItemData is passed to onScopeStart, tying the request to
        // this view model's scope.
        onScopeStart(getItemData(new ApiCallback<Bean>() {
            @Override
            public void onSuccess(Bean data) {
                DataResultExt<Bean> dataResultExt = new DataResultExt<>(data);
                dataItem.setData(dataResultExt);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                dataItem.setError(errCode,errMsg);
            }
        }));
    }

    public abstract Disposable getItemData(ApiCallback<Bean> callback);
}
