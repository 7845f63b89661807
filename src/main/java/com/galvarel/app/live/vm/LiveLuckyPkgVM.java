/*
 * A view model whose only state is a LiveHttpApi client created in its constructor; it defines no
 * requests and no observable data.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;

public class LiveLuckyPkgVM extends BaseViewModel {

    private LiveHttpApi liveHttpApi;

    public LiveLuckyPkgVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
    }

}
