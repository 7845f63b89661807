/*
 * ARouter provider contract pairing init, which takes an Activity, with show, which takes a
 * resource id and numeric type.
 */
package com.galvarel.app.base.routerApi;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IReportProvider extends IProvider {
    void init(Activity activity);
    void show(String resourceId, int resourceType);
}
