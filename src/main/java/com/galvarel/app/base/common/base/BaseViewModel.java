/*
 * AndroidViewModel that sends HTTP requests through BaseHttpApi and ties every resulting
 * subscription to its own lifetime. The public get and post helpers all pass an isGet flag to
 * queryEntityList or queryEntity. Each request shows a loading dialog and subscribes. On success
 * or failure it hides the dialog, then calls the optional callback and updates the optional
 * LiveDataWrap. Subscriptions, including those reported through the rxlife Scope callbacks, go
 * into one lazily created CompositeDisposable that onCleared disposes.
 */
package com.galvarel.app.base.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.dialog.LoadingNewDialog;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rxhttp.RxHttp;

public class BaseViewModel extends AndroidViewModel implements Scope {

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    protected LifecycleOwner owner;

    /**
     * Stays null until the first request or scope start.
     */
    protected CompositeDisposable mDisposables;

    protected BaseHttpApi baseHttpApi = new BaseHttpApi();

    public LifecycleOwner getOwner() {
        return owner;
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = owner;
    }

    public BaseViewModel(@NonNull final Application application) {
        super(application);
    }

    /**
     * Scope callback: each Disposable it receives joins the composite, so it is cancelled together
     * with the view model.
     */
    public void onScopeStart(Disposable d) {
        addDisposable(d);
    }

    /**
     * Left empty, so finished subscriptions stay in the composite until onCleared.
     */
    public void onScopeEnd() {
    }

    private void addDisposable(Disposable d) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(d);
    }

    /**
     * With no composite there was never a subscription, so there is nothing to cancel. Once
     * disposed, a CompositeDisposable disposes anything added to it later right away.
     */
    private void dispose() {
        if (mDisposables == null) {
            return;
        }
        mDisposables.dispose();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels any request still in flight when the view model is cleared.
        dispose();
    }

    protected RxHttp getRxHttp(RxHttp rxHttp) {
        // Delegates to baseHttpApi.getApi for an RxHttp the caller built.
        return baseHttpApi.getApi(rxHttp);
    }

    /**
     * get请求到data数据解析为list集合
     */
    public <T> void getEntityList(Map<String, Object> querys, String url, LiveDataWrap liveDataWrap, Function1<List<T>, Unit> invoke, Function1<ErrorInfo, Unit> error, Class<T> clazz) {
        // isGet true selects a GET; the result goes to invoke and to liveDataWrap, each only when
        // it is non-null.
        queryEntityList(true, querys, url, liveDataWrap, invoke, error, clazz);
    }

    /**
     * get请求到data数据解析为list集合
     */
    public <T> void getEntityList(Map<String, Object> querys, String url, Function1<List<T>, Unit> invoke, Function1<ErrorInfo, Unit> error, Class<T> clazz) {
        queryEntityList(true, querys, url, null, invoke, error, clazz);
    }

    /**
     * get请求到data数据解析为list集合
     */
    public <T> void getEntityList(Map<String, Object> querys, String url, LiveDataWrap liveDataWrap, Class<T> clazz) {
        // With both callbacks null, the list and any error arrive only through liveDataWrap.
        queryEntityList(true, querys, url, liveDataWrap, null, null, clazz);
    }

    /**
     * post提交解析data为list
     */
    public <T> void postEntityList(Map<String, Object> querys, String url, LiveDataWrap liveDataWrap, Function1<List<T>, Unit> invoke, Function1<ErrorInfo, Unit> error, Class<T> clazz) {
        // isGet false selects the POST path in BaseHttpApi.
        queryEntityList(false, querys, url, liveDataWrap, invoke, error, clazz);
    }

    /**
     * get请求解析返回数据
     */
    public <T> void getEntity(Map<String, Object> querys, String url, LiveDataWrap liveDataWrap, Function1<T, Unit> invoke, Function1<ErrorInfo, Unit> error, Class<T> clazz) {
        queryEntity(true, querys, url, liveDataWrap, invoke, error, clazz);
    }

    /**
     * get请求解析返回数据
     */
    public <T> void getEntity(Map<String, Object> querys, String url, LiveDataWrap liveDataWrap, Class<T> clazz) {
        queryEntity(true, querys, url, liveDataWrap, null, null, clazz);
    }

    /**
     * post提交
     */
    public <T> void post(Map<String, Object> querys, String url) {
        // With no callback and no LiveDataWrap, the response is parsed as a String and dropped;
        // only the loading dialog shows that the call ran.
        queryEntity(false, querys, url, null, null, null, String.class);
    }

    /**
     * get或post请求，解析data为list集合
     */
    private <T> void queryEntityList(boolean isGet, Map<String, Object> querys, String url, LiveDataWrap liveDataWrap, Function1<List<T>, Unit> invoke, Function1<ErrorInfo, Unit> error, Class<T> clazz) {
        // 显示loading
        LoadingNewDialog loadingNewDialog = new LoadingNewDialog();
        // A new dialog for each request, shown before subscribing and hidden in both result
        // branches.
        loadingNewDialog.showDialog();

        // The subscription goes into the composite, so onCleared cancels a request that has not
        // finished.
        addDisposable(baseHttpApi.queryEntityList(isGet, querys, url, clazz)
                .subscribe(
                        s -> {
                            // 成功的回调  下面这行是隐藏dialog
                            loadingNewDialog.hideDialog();
                            // invoke runs before liveDataWrap.setData for the same result.
                            if (invoke != null) {
                                invoke.invoke(s);
                            }
                            if (liveDataWrap != null) {
                                liveDataWrap.setData(s);
                            }
                        },
                        (OnError) errorInfo -> {
                            // 失败的回调  下面这行是隐藏dialog
                            loadingNewDialog.hideDialog();
                            // 失败 后台给的消息
                            if (error != null) {
                                error.invoke(errorInfo);
                            }
                            if (liveDataWrap != null) {
                                // The LiveDataWrap receives the code and message taken out of
                                // ErrorInfo, not the ErrorInfo object itself.
                                liveDataWrap.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                            }
                        }
                ));
    }

    /**
     * Single-object form of queryEntityList: the same dialog, callback order and disposal, with
     * the data parsed to clazz instead of to a List of it.
     */
    private <T> void queryEntity(boolean isGet, Map<String, Object> querys, String url, LiveDataWrap liveDataWrap, Function1<T, Unit> invoke, Function1<ErrorInfo, Unit> error, Class<T> clazz) {

        // 显示loading
        LoadingNewDialog loadingNewDialog = new LoadingNewDialog();
        loadingNewDialog.showDialog();

        addDisposable(baseHttpApi.queryEntity(isGet, querys, url, clazz).subscribe(s -> {
                            // 成功的回调  下面这行是隐藏dialog
                            loadingNewDialog.hideDialog();
                            if (invoke != null) {
                                invoke.invoke(s);
                            }
                            if (liveDataWrap != null) {
                                liveDataWrap.setData(s);
                            }
                        },
                        (OnError) errorInfo -> {
                            // 失败的回调  下面这行是隐藏dialog
                            loadingNewDialog.hideDialog();
                            // 失败 后台给的消息
                            if (error != null) {
                                error.invoke(errorInfo);
                            }
                            if (liveDataWrap != null) {
                                liveDataWrap.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                            }
                        }
                ));

    }


}
