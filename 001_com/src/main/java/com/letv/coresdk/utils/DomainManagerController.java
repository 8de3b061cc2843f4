/*
 * Keeps one HttpDomainManager per domain name in a static map, reached through a single shared
 * instance. getOrCreatManager returns the existing manager for a domain or creates one from the
 * given IP list. A later call for the same domain with different IPs reuses the first manager.
 * shutdownPool empties the map, so managers are rebuilt on the next request.
 */
package com.letv.coresdk.utils;

import java.util.HashMap;

public class DomainManagerController {
    private static final HashMap<String, HttpDomainManager> sDomainManagerPool;
    static final DomainManagerController INSTANCE;

    static {
        sDomainManagerPool = new HashMap<>();
        INSTANCE = new DomainManagerController();
    }

    public static DomainManagerController getInstance() {
        return INSTANCE;
    }

    public synchronized HttpDomainManager getManager(String domain) {
        return sDomainManagerPool != null ? sDomainManagerPool.get(domain) : null;
    }

    public synchronized HttpDomainManager getOrCreatManager(String domain, String[] domainIps) {
        HttpDomainManager httpDomainManager;
        // A null domain, or a null or empty IP array, yields null and stores nothing.
        if (domain == null || domainIps == null || domainIps.length == 0 || sDomainManagerPool == null) {
            httpDomainManager = null;
        } else {
            httpDomainManager = getManager(domain);
            if (httpDomainManager == null) {
                // The manager keeps the IP array it is given; the pool holds it under the domain
                // key.
                httpDomainManager = new HttpDomainManager(domainIps);
                sDomainManagerPool.put(domain, httpDomainManager);
            }
        }
        return httpDomainManager;
    }

    public boolean isExistDomainManager(String domain) {
        if (getManager(domain) != null) {
            return true;
        }
        return false;
    }

    public synchronized void shutdownPool() {
        if (sDomainManagerPool != null) {
            sDomainManagerPool.clear();
        }
    }
}
