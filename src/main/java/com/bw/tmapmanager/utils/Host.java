package com.bw.tmapmanager.utils;

import java.net.URL;

public class Host {
    /**
     * Any malformed URL or other failure yields "" rather than an exception.
     */
    public static String getHost(String url) {
        try {
            URL mURL = new URL(url);
            String host = HostUtils.getHostByUrl(mURL);
            if (EmptyUtils.stringIsEmpty(host))
                return "";
            String[] demain = host.split("//");
            if (EmptyUtils.arrayIsEmpty(demain))
                return "";
            else if (demain.length > 1)
                return demain[1];
        } catch (Exception e) {

        }
        return "";
    }
}
