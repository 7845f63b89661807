/*
 * Paged list of a user's community posts, plus liking and deleting a post. setParams must be
 * called before load, because load dereferences params for the user id. A delete reports its
 * result through deleteData: on success it carries the deleted topic's id, which findPositionById
 * can turn into a list index, and otherwise an error with code -1.
 */
package com.galvarel.app.news.information.ui.personal.vm.anchor;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.http.PersonalHttpApi;

import java.util.List;

import org.json.JSONObject;

public class AnchorDynamicPresenter extends LoadMoreVM<CommunityPost> {
    private AnchorZoneParams params;

    private InforMationHttpApi api = new InforMationHttpApi();
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    /**
     * Carries either the deleted topic id or a -1 error with a fixed message. Exactly one of these
     * is set for each deleteTopic call that completes.
     */
    public MutableLiveData<LiveDataResult<String>> deleteData = new MutableLiveData<>();

    public AnchorDynamicPresenter(@NonNull Application application) {
        super(application);
    }

    public void postLike(CommunityPost bean, LifecycleCallback<String> callback) {
        // The post id is converted with StringParser.toInt, and the caller's callback receives the
        // result directly.
        onScopeStart(httpApi.postLike(StringParser.toInt(bean.getId()), callback));
    }

    public void deleteTopic(final String topicId) {
        onScopeStart(api.deleteTopic(topicId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The body counts as success only if it is non-empty JSON whose "code" field, read
                // with optString, equals "200". A numeric 200 also matches, because optString
                // turns it into "200".
                try {
                    LiveDataResult<String> result = new LiveDataResult<>();
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.optString("code");
                        if ("200".equals(code)) {
                            result.setData(topicId);
                            deleteData.setValue(result);
                        } else {
                            // Calls this callback's own onFailed, so an empty body, a non-200 code
                            // and a parse error all end in the same error result.
                            onFailed(0, "");
                        }
                    } else {
                        onFailed(0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // Both errCode and errMsg are dropped, and observers always get -1 and the
                // delete-failed string.
                result.setError(-1, AppUtils.getString(R.string.info_delete_fail));
                deleteData.setValue(result);
            }
        }));
    }

    /**
     * Linear scan that returns the first index whose post id equals id. Null entries are skipped.
     * The result is -1 for a null or empty list, an empty id, or no match. For example, id "7" in
     * [null, post "3", post "7"] gives 2.
     */
    public int findPositionById(String id, List<CommunityPost> datas) {
        if (datas == null || datas.isEmpty() || TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0, size = datas.size(); i < size; i++) {
            CommunityPost bean = datas.get(i);
            if (bean != null && id.equals(bean.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void load() {
        // Paging values come from getParams(), and the user id comes from the field set by
        // setParams. The literals "2", "desc" and "created_date" are passed as they are.
        onScopeStart(httpApi.getPostAnchorList(getParams(), params.getUserId(), "2", "desc", "created_date", getScopeCallback()));
    }

    public void setParams(AnchorZoneParams params) {
        // A null argument is replaced with an empty AnchorZoneParams, so load never dereferences
        // null once this has been called.
        this.params = params == null ? new AnchorZoneParams() : params;
    }
}
