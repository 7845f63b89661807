/*
 * Bundles the three arguments of an activity result into one mutable object: the request code, the
 * result code and the optional returned Intent.
 */
package com.galvarel.app.base.baselib.data.event;

import android.content.Intent;

import androidx.annotation.Nullable;

public final class OnActivityResultEvent {
    private int requestCode;
    private int resultCode;
    /**
     * May be null, as the annotations on the field, getter, setter and constructor allow, so
     * callers must check getData before reading extras.
     */
    @Nullable
    private Intent data;

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Nullable
    public final Intent getData() {
        return this.data;
    }

    public final void setData(@Nullable Intent data) {
        this.data = data;
    }

    public OnActivityResultEvent(int requestCode, int resultCode, @Nullable Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

}
