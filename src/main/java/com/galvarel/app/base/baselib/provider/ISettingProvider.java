/*
 * ARouter provider contract with one call that queries push settings for a given push status.
 */
package com.galvarel.app.base.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISettingProvider extends IProvider {


    void querySettingPushList(int pushStatus);

}
