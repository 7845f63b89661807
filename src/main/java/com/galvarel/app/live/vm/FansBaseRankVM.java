/*
 * Loads the fans ranking by type and publishes it in rankList padded to ten entries. A null or
 * empty list is reported as an error rather than as placeholders.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.ArrayList;
import java.util.List;

public class FansBaseRankVM extends BaseViewModel {

    private LiveHttpApi api;

    public LiveDataWrap<List<AnchorRankBean>> rankList;

    public FansBaseRankVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
        rankList = new LiveDataWrap<>();
    }

    public void getAnchorRank(int type) {
        api.getFansRankList(type, new ScopeCallback<List<AnchorRankBean>>(this) {
            @Override
            public void onSuccess(List<AnchorRankBean> data) {
                if (data == null || data.isEmpty()) {
                    // Routes an empty result through onFailed with code -1, where the blank
                    // message is replaced by the default text.
                    onFailed(-1, "");
                } else {
                    addAnchorRank(data);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                rankList.setError(code, TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
            }
        });
    }

    /**
     * Public padding helper. With 6 items, end is 4 and four placeholder beans are appended; with
     * more than ten items, none are added. A null argument, possible only from outside callers,
     * yields ten placeholders.
     */
    public void addAnchorRank(List<AnchorRankBean> temp) {
        if (temp == null) {
            temp = new ArrayList<>();
        }
        int end = 10;
        if (!temp.isEmpty()) {
            end = end - temp.size();
        }
        if (end != 0) {
            for (int i = 0; i < end; i++) {
                temp.add(new AnchorRankBean("虚位以待", "-100"));
            }
        }
        rankList.setData(temp);
    }
}
