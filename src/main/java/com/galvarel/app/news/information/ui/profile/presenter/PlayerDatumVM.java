/*
 * ViewModel that exposes one LiveDataWrap of PlayerDatumBean for the view to observe.
 */
package com.galvarel.app.news.information.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.news.information.ui.profile.data.PlayerDatumBean;

public class PlayerDatumVM extends BaseViewModel {
    public LiveDataWrap<PlayerDatumBean> datumData;

    public PlayerDatumVM(@NonNull Application application) {
        super(application);
        // Created in the constructor, so observers can subscribe before any load call without
        // hitting null.
        datumData = new LiveDataWrap<>();
    }

    public void loadDatum() {
    }
}
