/*
 * ViewModel that exposes one LiveDataWrap of ClubDatumBean for the view to observe.
 */
package com.galvarel.app.news.information.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.news.information.ui.profile.data.ClubDatumBean;

public class ClubDatumVM extends BaseViewModel {
    public LiveDataWrap<ClubDatumBean> clubDatum;

    public ClubDatumVM(@NonNull Application application) {
        super(application);
        // Created in the constructor, so observers can subscribe before any load call without
        // hitting null.
        clubDatum = new LiveDataWrap<>();
    }

    public void loadClubDatum() {
    }
}
