/*
 * Callback contract reporting either a remove-collect request's success response or its failure
 * message.
 */
package com.galvarel.app.news.information.ui.personal.constant;

import rxhttp.wrapper.entity.Response;

public interface RemoveCollectInfoCallBackListener {
    void onRemoveCollectSuccess(Response response);

    void onRemoveCollectFail(String message);
}
