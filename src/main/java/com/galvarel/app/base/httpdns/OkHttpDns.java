package com.galvarel.app.base.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The Dns that RxHttp's OkHttp client uses. No HTTP-DNS service is part of this build, so names
 * resolve through the system resolver.
 */
public class OkHttpDns implements Dns {
    private static final OkHttpDns INSTANCE = new OkHttpDns();

    public static OkHttpDns getInstance() {
        return INSTANCE;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
