/*
 * Holds one parser registration: its field key, sport type and target class, with setters that
 * return the instance so calls can be chained.
 */
package com.galvarel.app.base.common.im.parser;

public class Config {
    private String key;
    private int sportType;
    private Class<?> clazz;

    public Config setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    public Config setKey(String key) {
        this.key = key;
        return this;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Config setClazz(Class<?> clazz) {
        this.clazz = clazz;
        return this;
    }
}
