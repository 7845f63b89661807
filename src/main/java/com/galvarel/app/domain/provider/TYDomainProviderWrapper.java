/*
 * Abstract base for providers that holds the Config, the shared DomainDataManager singleton and a
 * Gson. Construction schedules initExecute on ThreadPoolWrapper, which resets the valid domain
 * list and fills it from the cache and the configured initial domains. updateDomain marks a domain
 * as available, adding it from CacheUtils when it is not yet in the valid list. getPreTestDomains
 * picks candidates to probe from the valid list, topped up with shuffled cached entries.
 */
package com.galvarel.app.domain.provider;

import com.google.gson.Gson;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.domain.provider.cache.CacheUtils;
import com.galvarel.app.domain.provider.cache.DomainCacheManager;
import com.galvarel.app.domain.provider.config.Config;
import com.galvarel.app.domain.provider.entity.DomainEntity;
import com.galvarel.app.domain.provider.threadtask.ThreadPoolWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TYDomainProviderWrapper implements TYDomainProvider {
    protected Config config;

    protected DomainDataManager domainDataManager;

    protected Gson gson = new Gson();

    public TYDomainProviderWrapper(Config config) {
        this.config = config;
        // The null check comes after the assignment but before init, so a null config never
        // reaches the background task.
        if (config == null) {
            throw new RuntimeException();
        }
        domainDataManager = DomainDataManager.getInstance();
        // init only schedules the work, so isInit can still be false right after the constructor
        // returns.
        init();
    }

    @Override
    public Config getConfig() {
        return config;
    }

    protected String[] outsideHostList = new String[]{"www.baidu.com", "www.sina.com", "www.163.com"};

    protected String getOutsideHost(int index) {
        // The index is taken modulo 3, e.g. 4 gives 1 and the second host. Java's remainder keeps
        // the sign, so -5 gives -2, fails the range check and yields an empty string.
        int i = index % 3;
        try {
            if (i >= 0 && i < outsideHostList.length) {
                return outsideHostList[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    public void init() {
        ThreadPoolWrapper.getInstance().checkExecute(new Runnable() {
            @Override
            public void run() {
                initExecute();
            }
        });
    }

    private boolean isInit = false;

    /**
     * In debug mode with exactly one initial domain, only that domain is used: the cache is not
     * loaded, nothing is sorted, and isInit stays false. In every other case, cached valid domains
     * are loaded, the initial ones are appended, the list is sorted, and isInit becomes true.
     */
    protected synchronized void initExecute() {
        domainDataManager.clearDomain();
        List<DomainBean> list = config.getInitDomainList();
        if (config.isDebug() && list != null && list.size() == 1) {
            for (DomainBean domainBean : list) {
                domainDataManager.addValidDomain(new DomainEntity(domainBean));
                // Separate DomainEntity objects go to the data manager and the cache manager, so
                // state changes on one are not seen by the other.
                DomainCacheManager.getInstance().addDomain(new DomainEntity(domainBean));
            }
        } else {
            domainDataManager.loadValidCacheDomain();
            if (list != null) {
                for (DomainBean domainBean : list) {
                    domainDataManager.addValidDomain(new DomainEntity(domainBean));
                    DomainCacheManager.getInstance().addDomain(new DomainEntity(domainBean));
                }
            }

            domainDataManager.sortValidDomainList();
            isInit = true;
        }
    }


    /**
     * Synchronized like initExecute, so a caller sees the flag written on the pool thread.
     */
    public synchronized boolean isInit() {
        return isInit;
    }

    @Override
    public void updateDomain(DomainBean domainBean) {
        if (domainBean != null) {
            DomainEntity domainEntity = domainDataManager.validIndexOf(domainBean);
            if (domainEntity != null) {
                // All three flags are set together; getOptimalDomain reads state, tested and
                // netState to decide whether to keep a domain.
                domainEntity.setState(true);
                domainEntity.setNetState(true);
                domainEntity.setTested(true);
            } else { // 线路池线路

                // Domains unknown both to the valid list and to CacheUtils are ignored.
                DomainBean temp = CacheUtils.findDomainBean(domainBean);
                if (temp != null) {
                    domainEntity = new DomainEntity(temp);
                    domainEntity.setState(true);
                    domainEntity.setNetState(true);
                    domainEntity.setTested(true);

                    domainDataManager.addValidDomain(domainEntity);
                }

            }
        }

    }


    public List<DomainEntity> getPreTestDomains(int size) {
        return getPreTestDomains(size, false);
    }


    /**
     * Takes the first size entities in valid-list order. With an empty valid list and isRecurve
     * false, it calls cacheDomain, but only when the check queue is empty. Any shortfall is then
     * filled from cached beans, e.g. size 5 with 2 valid entities adds up to 3 random cached
     * beans, each wrapped in a new DomainEntity.
     */
    public List<DomainEntity> getPreTestDomains(int size, boolean isRecurve) {
        List<DomainEntity> list = new ArrayList<>();
        if (domainDataManager.getValidDomainCount() > 0) {
            for (int i = 0; i < domainDataManager.getValidDomainCount(); i++) {
                if (i < size) {
                    DomainEntity domainEntity = domainDataManager.getValidDomain(i);
                    if (domainEntity != null) {
                        list.add(domainEntity);
                    }
                }
            }
        } else if (!isRecurve) {
            if (ThreadPoolWrapper.getInstance().getCheckQueueSize() == 0) {
                for (int i = 0; i < domainDataManager.getValidDomainCount(); i++) {
                    if (i < size) {
                        DomainEntity domainEntity = domainDataManager.getValidDomain(i);
                        if (domainEntity != null) {
                            list.add(domainEntity);
                        }
                    }
                }

                domainDataManager.cacheDomain();
            }
        }
        if (list.size() < size) {
            List<DomainBean> tempList = CacheUtils.getLastCacheDomainBeanList();
            if (tempList != null) {
                // Shuffling reorders the list that CacheUtils returned, so the cached entries are
                // picked at random.
                Collections.shuffle(tempList);
                int num = size - list.size();
                num = Math.min(tempList.size(), num);
                for (int i = 0; i < num; i++) {
                    list.add(new DomainEntity(tempList.get(i)));
                }
            }
        }

        return list;
    }

}
