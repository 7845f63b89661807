/*
 * Process-wide registry of DomainEntity records, created lazily with double-checked locking and
 * backed by a CopyOnWriteArrayList. Adds merge into an existing entry found through
 * DomainEntity.equals. Lookups by host return the first entry whose domain text contains that
 * host.
 */
package com.galvarel.app.domain.provider.cache;

import com.galvarel.app.domain.provider.entity.DomainEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomainCacheManager {

    private static DomainCacheManager instance;

    private volatile CopyOnWriteArrayList<DomainEntity> staticDomainList = null;

    private DomainCacheManager() {
        staticDomainList = new CopyOnWriteArrayList<>();
    }

    public static DomainCacheManager getInstance() {

        if (instance == null) {

            synchronized (DomainCacheManager.class) {

                if (instance == null) {

                    instance = new DomainCacheManager();

                }

            }

        }

        return instance;
    }

    /**
     * A null list is ignored; each element goes through addDomain, so duplicates within the list
     * merge into one entry.
     */
    public void addDomainList(List<DomainEntity> entityList) {

        if (entityList == null) {
            return;
        }

        for (DomainEntity domainEntity : entityList) {
            addDomain(domainEntity);
        }

    }

    public synchronized void addDomain(DomainEntity domainEntity) {
        try {
            int index = staticDomainList.indexOf(domainEntity);

            // Updates the stored object in place rather than replacing it, so code already holding
            // that entity sees the new token, delay, weight, sign type, CDN and flags; fields not
            // set here keep their old values.
            if (index >= 0 && index < staticDomainList.size()) {
                DomainEntity temp = staticDomainList.get(index);
                if (temp != null) {
                    temp.setTested(domainEntity.isTested());
                    temp.setToken(domainEntity.getToken());
                    temp.setDelayTime(domainEntity.getDelayTime());

                    temp.setWeight(domainEntity.getWeight());
                    temp.setSignType(domainEntity.getSignType());
                    temp.setCdn(domainEntity.getCdn());
                    temp.setOpenFlag(domainEntity.isOpenFlag());

                }

            } else {
                staticDomainList.add(domainEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized DomainEntity indexOf(String host) {

        if (staticDomainList != null) {

            for (DomainEntity domainEntity : staticDomainList) {
                if (domainEntity != null) {
                    String domain = domainEntity.getDomain();

                    if (domain != null) {
                        if (domain.contains(host)) {
                            return domainEntity;
                        }
                    }
                }
            }

        }

        return null;
    }
}
