/*
 * Sends like and remove-collection requests through InforMationHttpApi and reports the results to
 * listener interfaces. loadData builds one ApiCallback and routes it to the comment or article
 * like endpoint by type, and removeCollect forwards the response object directly. Either listener
 * may be null, and results are then dropped.
 */
package com.galvarel.app.news.information.ui.personal.vm;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.personal.constant.PraiseCallbackListener;
import com.galvarel.app.news.information.ui.personal.constant.RemoveCollectInfoCallBackListener;

import rxhttp.wrapper.entity.Response;

/**
 * Likes and collection removal from the personal-space lists.
 */
public class ItemPraisePresenter {

    /**
     * Values for loadData's type argument; any value other than TYPE_COMMENT is treated as a news
     * like.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_COMMENT = 1;

    private final InforMationHttpApi httpApi = new InforMationHttpApi();

    /**
     * type 0 likes a news item, 1 a comment (id is then the comment id).
     */
    public void loadData(String id, int type, PraiseCallbackListener listener) {
        // The listener expects a Response, so the string data is wrapped in a new Response with
        // only its data set.
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    Response<String> response = new Response<>();
                    response.setData(data);
                    listener.onPraiseSuccess(response);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onPraiseFail(errorMsg);
                }
            }
        };
        if (type == TYPE_COMMENT) {
            // The comment endpoint takes an int id, so the string id is converted first; the
            // article endpoint takes the string unchanged.
            httpApi.submitCommitLike(StringParser.toInt(id), callback);
        } else {
            httpApi.submitArticleLike(id, callback);
        }
    }

    public void removeCollect(String newsId, RemoveCollectInfoCallBackListener listener) {
        httpApi.removeCollectInfo(newsId, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                if (listener != null) {
                    listener.onRemoveCollectSuccess(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onRemoveCollectFail(errorMsg);
                }
            }
        });
    }
}
