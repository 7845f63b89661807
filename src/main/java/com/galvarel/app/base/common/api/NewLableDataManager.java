/*
 * Holds the list of new-label beans as an eager singleton, backed by the "NewLableBeans"
 * preference key as JSON. The read path loads the list lazily and keeps it in memory. It returns
 * null when nothing is stored or the JSON fails to parse, and in that case it tries again on the
 * next call. The write path replaces the in-memory list and saves it.
 */
package com.galvarel.app.base.common.api;

import android.text.TextUtils;

import com.galvarel.app.base.common.api.bean.NewLableBean;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.List;

public class NewLableDataManager {


    private static NewLableDataManager newLableDataManager = new NewLableDataManager();
    private List<NewLableBean> newLableBeans;

    public static NewLableDataManager getInstance() {
        return newLableDataManager;
    }

    private NewLableDataManager() {
    }

    public List<NewLableBean> getNewLableBeans() {
        if (newLableBeans == null) {
            String string = SpUtil.getString("NewLableBeans");
            try {
                if (!TextUtils.isEmpty(string)) {
                    newLableBeans = JsonUtil.jsonToList(string, NewLableBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newLableBeans;
    }

    public void setNewLableBean(List<NewLableBean> newLableBeans) {
        // The memory copy is set before saving, so a failed save still leaves the new list visible
        // until the process ends.
        NewLableDataManager.this.newLableBeans = newLableBeans;
        try {
            SpUtil.put("NewLableBeans", JsonUtil.toJsonStr(newLableBeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
