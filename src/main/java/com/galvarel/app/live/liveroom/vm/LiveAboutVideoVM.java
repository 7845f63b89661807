/*
 * Loads the videos related to an anchor and exposes them through a LiveDataWrap that callers read
 * with getVideo. The request is registered with onScopeStart, and the response is passed through
 * GreenAnchorFillerUtil before it is published.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.LiveAboutVideo;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;

import java.util.List;

public class LiveAboutVideoVM extends BaseViewModel {

    private LiveHttpApi httpApi = new LiveHttpApi();
    private LiveDataWrap<List<LiveAboutVideo>> video = new LiveDataWrap<>();

    public LiveAboutVideoVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<List<LiveAboutVideo>> getVideo() {
        return video;
    }

    public void loadVideo(final String anchorId) {
        onScopeStart(httpApi.getLiveAboutVideo(anchorId, new ScopeCallback<List<LiveAboutVideo>>(this) {
            @Override
            public void onSuccess(List<LiveAboutVideo> data) {
                // Observers get the list as returned by optAboutVideoByGreen, not the raw
                // response.
                video.setData(GreenAnchorFillerUtil.INSTANCE.optAboutVideoByGreen(data));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failures keep the server's code and message unchanged.
                video.setError(errCode, errMsg);
            }
        }));
    }
}
