/*
 * Four separate lists of MaterialFilter named all, five, hot and jc, each with its own getter and
 * setter. Getters return the stored list itself, so edits by a caller change this group, and any
 * list left unset is null.
 */
package com.galvarel.app.news.material.model.entity;

import java.util.List;

public class MaterialFilterGroup {
    private List<MaterialFilter> all;
    private List<MaterialFilter> five;
    private List<MaterialFilter> hot;
    private List<MaterialFilter> jc;

    public List<MaterialFilter> getAll() {
        return all;
    }

    public void setAll(List<MaterialFilter> all) {
        this.all = all;
    }

    public List<MaterialFilter> getFive() {
        return five;
    }

    public void setFive(List<MaterialFilter> five) {
        this.five = five;
    }

    public List<MaterialFilter> getHot() {
        return hot;
    }

    public void setHot(List<MaterialFilter> hot) {
        this.hot = hot;
    }

    public List<MaterialFilter> getJc() {
        return jc;
    }

    public void setJc(List<MaterialFilter> jc) {
        this.jc = jc;
    }
}
