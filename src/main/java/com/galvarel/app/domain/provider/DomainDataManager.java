/*
 * Keeps one shared list of known domain entries and the domain currently in use, for the provider
 * code that probes domains. Adding an entry that is already present, as matched by DomainEntity's
 * equals, does not create a duplicate: the new probe fields are copied onto the existing object,
 * which stays in its place. The list can be saved through CacheUtils and loaded back, and loading
 * also registers the entries with DomainCacheManager and CDNSignature. Sorting places tested
 * entries before untested ones, reachable before unreachable, and then lower delay first.
 */
package com.galvarel.app.domain.provider;

import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.cache.CacheUtils;
import com.galvarel.app.domain.provider.cache.DomainCacheManager;
import com.galvarel.app.domain.provider.cdn.CDNSignature;
import com.galvarel.app.domain.provider.entity.DomainEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomainDataManager {
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * get one.
     */
    private static DomainDataManager instance;
    /**
     * 存活有效域名数据
     */
    private volatile CopyOnWriteArrayList<DomainEntity> validDomainList = null;
    /**
     * 当前用的域名
     */
    private DomainEntity currDomain = null;


    private DomainDataManager() {
        // The list starts empty rather than null, so size, indexOf and get can be called on it
        // before anything is loaded.
        validDomainList = new CopyOnWriteArrayList<>();
    }

    public static DomainDataManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (DomainDataManager.class) {
                if (instance == null) {
                    instance = new DomainDataManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the shared state.
     */
    public CopyOnWriteArrayList<DomainEntity> getValidDomainList() {
        return validDomainList;
    }

    public int getValidDomainCount() {
        return validDomainList.size();
    }

    /**
     * 把有效域名添加到validDomainList集合
     *
     * @param domainEntity
     */
    public synchronized void addValidDomain(DomainEntity domainEntity) {
        try {
            // Matching depends only on DomainEntity.equals. A negative index means no match, so
            // the entity is appended.
            int index = validDomainList.indexOf(domainEntity);
            if (index < 0 || index >= validDomainList.size()) {
                validDomainList.add(domainEntity);
            } else {
                DomainEntity temp = validDomainList.get(index);
                // The stored object is updated in place, so its list position and any references
                // to it elsewhere stay the same.
                copyDomainEntity(temp, domainEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Probe and config fields are overwritten from the incoming entity. netState and state can
     * only go from false to true here: if the stored state is already true and the incoming one is
     * false, it stays true.
     */
    private void copyDomainEntity(DomainEntity temp, DomainEntity domainEntity) {
        if (temp == null || domainEntity == null) {
            return;
        }
        temp.setTested(domainEntity.isTested());
        temp.setToken(domainEntity.getToken());
        temp.setDelayTime(domainEntity.getDelayTime());
        temp.setWeight(domainEntity.getWeight());
        temp.setSignType(domainEntity.getSignType());
        temp.setCdn(domainEntity.getCdn());
        temp.setOpenFlag(domainEntity.isOpenFlag());
        if (!temp.isNetState()) {
            temp.setNetState(domainEntity.isNetState());
        }
        if (!temp.isState()) {
            temp.setState(domainEntity.isState());
        }
    }

    /**
     * 直接添加或更新请求域名
     * 把有效域名添加到validDomainList集合
     *
     * @param domainEntity
     */
    public synchronized void addValidRequestDomain(DomainEntity domainEntity) {
        try {
            // Uses the same merge as addValidDomain; this variant is called for entries that come
            // from the server response.
            int index = validDomainList.indexOf(domainEntity);
            if (index < 0 || index >= validDomainList.size()) {
                validDomainList.add(domainEntity);
            } else {
                DomainEntity temp = validDomainList.get(index);
                copyDomainEntity(temp, domainEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或更新域名
     *
     * @param domainEntity
     */
    public  void updateDomain(DomainEntity domainEntity) {
        // Uses the same merge without the monitor. Failed probe results go through here, and
        // because of copyDomainEntity they cannot clear a reachable flag that was set earlier.
        int index = validDomainList.indexOf(domainEntity);
        if (index < 0 || validDomainList == null || index >= validDomainList.size()) {
            validDomainList.add(domainEntity);
        } else {
            DomainEntity temp = validDomainList.get(index);
            copyDomainEntity(temp, domainEntity);
        }
    }

    public void addValidDomainList(List<DomainEntity> entityList) {
        // A null list is ignored. Each entry goes through addValidDomain, so duplicates inside the
        // list merge into one entry.
        if (entityList == null) {
            return;
        }
        for (DomainEntity domainEntity : entityList) {
            addValidDomain(domainEntity);
        }
    }

    public synchronized DomainEntity validIndexOf(DomainBean domainBean) {
        // The temporary entity only serves as an equals key. The stored instance is returned, or
        // null if there is no match.
        int index = validDomainList.indexOf(new DomainEntity(domainBean));
        if (index >= 0 && index < validDomainList.size()) {
            return validDomainList.get(index);
        }

        return null;
    }

    public synchronized void removeValidDomain(DomainEntity domainEntity) {
        if (validDomainList.contains(domainEntity)) {
            validDomainList.remove(domainEntity);
        }
    }


    /**
     * 缓存有效域名
     */
    public void cacheDomain() {
        CacheUtils.saveValidDomain(validDomainList);
    }

    /**
     * Nothing happens when the cache returns null; otherwise the entries are merged and then
     * shared with the cache manager and the CDN host table.
     */
    public void loadValidCacheDomain() {
        List<DomainEntity> list =  CacheUtils.loadValidDomain();
        if (list != null) {
            addValidDomainList(list);
            DomainCacheManager.getInstance().addDomainList(list);
            CDNSignature.getInstance().loadCacheCDNmainHost(list);
        }
    }

    /**
     * 排序
     */
    public void sortValidDomainList() {
        try {
            // Sorts the list in place. If that throws, the fallback below sorts a copy under this
            // object's monitor and writes it back.
            Collections.sort(validDomainList, getSortComparator());
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (this) {
                List<DomainEntity> endTimeTempList = new ArrayList<>(validDomainList);
                Collections.sort(endTimeTempList, getSortComparator());
                // Between clear and addAll, readers that do not take this monitor can see a
                // shorter or empty list.
                validDomainList.clear();
                validDomainList.addAll(endTimeTempList);
            }
        }

    }

    private Comparator<DomainEntity> getSortComparator() {
        return new Comparator<DomainEntity>() {
            @Override
            public int compare(DomainEntity o1, DomainEntity o2) {
                // Example: two tested, reachable entries with delays 300 and 120 put 120 first. A
                // tested unreachable entry with delay 50 goes after a tested reachable one with
                // delay 300. Two untested entries, null arguments or equal delays compare as 0.
                if (o1 != null && o2 != null) {
                    if (o1.isTested() && o2.isTested()) {
                        if (o1.isState() && !o2.isState()) {
                            return -1;
                        } else if (!o1.isState() && o2.isState()) {
                            return 1;
                        } else {
                            if (o1.getDelayTime() - o2.getDelayTime() > 0) {
                                return 1;
                            } else if (o1.getDelayTime() - o2.getDelayTime() < 0) {
                                return -1;
                            }
                        }
                    } else if (o1.isTested() && !o2.isTested()) {
                        return -1;

                    } else if (!o1.isTested() && o2.isTested()) {
                        return 1;
                    }
                }


                return 0;
            }
        };
    }

    /**
     * 获取指定位置有效域名
     *
     * @param index
     * @return
     */
    public DomainEntity getValidDomain(int index) {
        try {
            // An empty list returns null. A negative index throws inside get, and the catch then
            // turns that into null.
            if (index < validDomainList.size()) {
                return validDomainList.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取当前的域名数据对象
     *
     * @return
     */
    public synchronized DomainEntity getCurrDomain() {
        // currDomain is read and written only under this object's monitor.
        return currDomain;
    }

    /**
     * 设置当前的域名数据对象
     *
     * @param currDomain
     */
    public synchronized void setCurrDomain(DomainEntity currDomain) {
        this.currDomain = currDomain;
    }

    public synchronized void clearDomain(){
        // Only the list is emptied; currDomain keeps the last chosen entry.
        if(validDomainList != null){
            validDomainList.clear();
        }
    }

}
