/*
 * Persists domain lists as JSON through a SpUtils store and keeps the last fetched DomainBean list
 * in memory. init must run first, because every other method uses the static spUtils it creates.
 * Serialization and storage errors are printed and swallowed, so callers see null or a stale list
 * instead of an exception.
 */
package com.galvarel.app.domain.provider.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.entity.DomainEntity;

import java.util.List;

public class CacheUtils {

    private static Gson gson = new Gson();
    private static SpUtils spUtils;


    private static List<DomainBean> mGetDomainResult;

    public static void init(Context context){
        spUtils = new SpUtils("domain_cache_06",context);
    }

    /**
     * Clears only the store; the in-memory list held in mGetDomainResult is left as it was.
     */
    public synchronized static void clearDomain(){
        spUtils.clear();
    }

    public synchronized static void saveValidDomain(List<DomainEntity> domainEntities) {
        try {
            String jsonStr = gson.toJson(domainEntities);
            spUtils.put("domain_valid_domain", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored, when the stored text is empty, or when parsing fails.
     */
    public synchronized static List<DomainEntity> loadValidDomain() {

        try {
            String jsonStr = spUtils.getString("domain_valid_domain", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                return gson.fromJson(jsonStr, new TypeToken<List<DomainEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 缓存最后更新的域名列表
     *
     * @param getDomainResult 域名列表
     */
    public static void saveLastCacheDomainBeanList(List<DomainBean> getDomainResult) {
        try {
            // The memory copy is set before serialization, so it holds the caller's list even if
            // writing to the store fails.
            mGetDomainResult = getDomainResult;

            String jsonStr = gson.toJson(getDomainResult);
            spUtils.put("last_cache_domainbean_list", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最后一次缓存的域名列表
     *
     * @return 缓存的域名列表
     */
    public static List<DomainBean> getLastCacheDomainBeanList() {

        try {
            // Reads the store only when the memory copy is null or empty; the result may still be
            // null.
            if (mGetDomainResult == null || mGetDomainResult.size() <= 0) {
                String jsonStr = spUtils.getString("last_cache_domainbean_list", "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    mGetDomainResult = gson.fromJson(jsonStr, new TypeToken<List<DomainBean>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mGetDomainResult;
    }

    /**
     * Searches only the memory list, without loading from the store, and matches by
     * DomainBean.equals on domain and CDN name. It returns the stored instance, so a probe bean
     * with any token yields the cached bean with its own token. Null input or no match gives null.
     */
    public static DomainBean findDomainBean(DomainBean domainBean) {
        try {
            if (domainBean != null) {
                if (mGetDomainResult != null && mGetDomainResult.size() > 0) {
                    int index = mGetDomainResult.indexOf(domainBean);
                    if (index != -1 && index < mGetDomainResult.size()) {

                        return mGetDomainResult.get(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
