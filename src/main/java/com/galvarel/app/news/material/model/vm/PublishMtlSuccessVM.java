/*
 * Holds a flag for the publish-success screen and reads the published material id from the
 * launching Intent.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;

public class PublishMtlSuccessVM extends BaseViewModel {
    private boolean ifNotSendFinish;

    public PublishMtlSuccessVM(@NonNull Application application) {
        super(application);
    }

    public boolean isIfNotSendFinish() {
        return ifNotSendFinish;
    }

    public void setIfNotSendFinish(boolean ifNotSendFinish) {
        this.ifNotSendFinish = ifNotSendFinish;
    }

    /**
     * Returns an empty string for a null intent, while a non-null intent without the MTL_ID extra
     * yields null from getStringExtra.
     */
    public String getMtlId(Intent intent){
        if(intent!=null){
            return intent.getStringExtra("MTL_ID");
        }
        return "";
    }
}
