package com.galvarel.app.domain.provider.bean;

/**
 * An address the domain list can be fetched from. Type 1: a Base64 JSON file; type 2: a package
 * registry entry whose latest tarball holds the list.
 */
public class OOSDomainUrl {

    private String url;
    private int type;

    public OOSDomainUrl(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OOSDomainUrl)) return false;
        OOSDomainUrl that = (OOSDomainUrl) o;
        return type == that.type && (url == null ? that.url == null : url.equals(that.url));
    }

    @Override
    public int hashCode() {
        return 31 * (url == null ? 0 : url.hashCode()) + type;
    }

    @Override
    public String toString() {
        return "OOSDomainUrl{" +
                "url='" + url + '\'' +
                ", type=" + type +
                '}';
    }
}
