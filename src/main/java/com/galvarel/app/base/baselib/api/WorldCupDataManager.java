/*
 * Keeps two lists of WorldCupBean in one eagerly created singleton, and mirrors each list into
 * SpUtil storage as JSON under its own key. The getters load a list from storage on first use, and
 * the setters replace the in-memory list and write it back. The contains methods search the
 * in-memory list by exact league name. They do not load from storage, so they find nothing until
 * the matching getter or setter has filled the list.
 */
package com.galvarel.app.base.baselib.api;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.List;

public class WorldCupDataManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static WorldCupDataManager worldCupDataManager = new WorldCupDataManager();
    private List<WorldCupBean> worldCupBeans;
    private List<WorldCupBean> worldCupBeanMaterials;

    public static WorldCupDataManager getInstance() {
        return worldCupDataManager;
    }

    private WorldCupDataManager() {
    }

    /**
     * Returns the first bean whose league name equals name exactly, or null when none matches or
     * the list is not loaded.
     */
    public WorldCupBean containsName(String name) {
        if (worldCupBeans != null) {
            for (WorldCupBean worldCupBean : worldCupBeans) {
                if (worldCupBean.getLeagueName().equals(name)) {
                    return worldCupBean;
                }
            }
        }
        return null;
    }

    public List<WorldCupBean> getWorldCupBeans() {
        // The read is tried again on each call while the stored string is empty or fails to parse,
        // since the list then stays null.
        if (worldCupBeans == null) {
            String jsonStr = SpUtil.getString("WorldCupDatas");
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    worldCupBeans = JsonUtil.jsonToList(jsonStr, WorldCupBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return worldCupBeans;
    }

    public void setWorldCupBeans(List<WorldCupBean> worldCupBeans) {
        // The in-memory list is set before writing, so callers see it even if storing fails.
        this.worldCupBeans = worldCupBeans;
        try {
            SpUtil.put("WorldCupDatas", JsonUtil.toJsonStr(worldCupBeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WorldCupBean containsMaterialName(String name) {
        if (worldCupBeanMaterials != null) {
            for (WorldCupBean worldCupBean : worldCupBeanMaterials) {
                if (worldCupBean.getLeagueName().equals(name)) {
                    return worldCupBean;
                }
            }
        }
        return null;
    }

    /**
     * Works like setWorldCupBeans but under the separate WorldCupDataMaterials key, so the two
     * lists do not overwrite each other.
     */
    public void setWorldCupBeanMaterials(List<WorldCupBean> worldCupBeans) {
        this.worldCupBeanMaterials = worldCupBeans;
        try {
            SpUtil.put("WorldCupDataMaterials", JsonUtil.toJsonStr(worldCupBeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<WorldCupBean> getWorldCupBeanMaterials() {
        if (worldCupBeanMaterials == null) {
            String jsonStr = SpUtil.getString("WorldCupDataMaterials");
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    worldCupBeanMaterials = JsonUtil.jsonToList(jsonStr, WorldCupBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return worldCupBeanMaterials;
    }
}
