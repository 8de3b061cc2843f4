/*
 * Tracks an ordered list of candidate IPs for one domain and a cursor into it for retries.
 * getNextDomain lazily copies the constructor array into a list and returns the entry at the
 * cursor. pointNextDomain advances the cursor only when the caller reports the IP currently at it.
 * setAvailableDomain moves a working IP to the front and resets the cursor. Until getNextDomain
 * has run once the list is null, so setAvailableDomain and pointNextDomain do nothing and
 * getFirstAvailableDomain returns null.
 */
package com.letv.coresdk.utils;

import com.letv.coresdk.http.LetvHttpLog;

import java.util.ArrayList;

public class HttpDomainManager {
    private int mCurrentIpPos;
    private String mDomainIp;
    private final String[] mDomainIps;
    private ArrayList<String> mList;

    public HttpDomainManager(String[] domainIps) {
        this.mCurrentIpPos = 0;
        this.mDomainIps = domainIps;
    }

    public void initCurrentIpPos() {
        this.mCurrentIpPos = 0;
    }

    public synchronized void setAvailableDomain(String domainIp) {
        // Skipped when the IP is already the remembered working one, so repeated successes do not
        // reset the cursor. remove-then-add keeps the list free of duplicates of that IP.
        if ((this.mDomainIp == null || !this.mDomainIp.equals(domainIp)) && this.mList != null) {
            this.mCurrentIpPos = 0;
            this.mDomainIp = domainIp;
            this.mList.remove(domainIp);
            this.mList.add(0, domainIp);
        }
    }

    public void pointNextDomain(String currentDomainIp) {
        // The equality check keeps reports from a request that used an earlier IP from skipping
        // further. For example, with list [a,b,c] and pos 1, reporting a leaves pos at 1, while
        // reporting b moves it to 2.
        if (this.mList != null && this.mList.size() > this.mCurrentIpPos && this.mList.get(this.mCurrentIpPos).equals(currentDomainIp)) {
            this.mCurrentIpPos++;
            LetvHttpLog.Log(new StringBuilder().append("Http retry pointNextDomain pos = ").append(this.mCurrentIpPos).append(" domain = ").append(this.mList.size() > this.mCurrentIpPos ? this.mList.get(this.mCurrentIpPos) : "Over array size").toString());
        }
    }

    public synchronized String getNextDomain() {
        String domain = null;
        if (this.mDomainIps != null) {
            if (this.mList == null) {
                synchronized (HttpDomainManager.class) {
                    ArrayList<String> list = new ArrayList<>();
                    for (String domainIp : this.mDomainIps) {
                        list.add(domainIp);
                    }
                    this.mList = list;
                }
            }
            // Once the cursor passes the end, null is returned until initCurrentIpPos or
            // setAvailableDomain resets it.
            if (this.mList.size() > this.mCurrentIpPos) {
                domain = this.mList.get(this.mCurrentIpPos);
            }
        }
        return domain;
    }

    public String getFirstAvailableDomain() {
        if (this.mList == null || this.mList.size() <= 0) {
            return null;
        }
        return this.mList.get(0);
    }
}
