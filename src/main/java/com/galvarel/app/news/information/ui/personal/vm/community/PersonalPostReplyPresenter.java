/*
 * Loads one user's paged community replies and sends like requests for single posts. Loading takes
 * the user id from ZoneParams plus the base paging parameters. postLike reports its outcome on
 * postLikeResult instead of the list callback.
 */
package com.galvarel.app.news.information.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.news.information.http.PersonalHttpApi;

import java.util.HashMap;
import java.util.Map;

public class PersonalPostReplyPresenter extends LoadMoreVM<CommunityPost> {
    private PersonalHttpApi httpApi;
    private ZoneParams params;

    public static final String KEY_BEAN = "KEY_BEAN";
    public static final String KEY_POSITION = "KEY_POSITION";
    /**
     * The view observes this for like results. Successful data arrives with a map keyed by
     * KEY_BEAN and KEY_POSITION.
     */
    public LiveDataWrap<String> postLikeResult = new LiveDataWrap<>();

    public PersonalPostReplyPresenter(@NonNull Application application) {
        super(application);

        httpApi = new PersonalHttpApi();
    }

    public void setZoneParams(ZoneParams params) {
        this.params = params;
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPostReplyList(getUserId(), getParams(), getScopeCallback()));
    }

    /**
     * The post id string goes through StringParser.toInt before the request. bean and position are
     * captured only to be handed back on success. For example, liking the item at position 3
     * yields a map holding that bean and 3.
     */
    public void postLike(final CommunityPost bean, final int position) {
        onScopeStart(httpApi.postLike(StringParser.toInt(bean.getId()), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Map<String, Object> map = new HashMap<>();
                map.put(KEY_BEAN, bean);
                map.put(KEY_POSITION, position);

                postLikeResult.setData(data, map);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                postLikeResult.setError(errCode, errMsg);
            }
        }));
    }

    private int getUserId() {
        if (params == null) {
            return 0;
        }
        return StringParser.toInt(params.getUserId());
    }
}
