/*
 * Serializable pair of an int updateNum and a boolean isNoNet, which read 0 and false until their
 * setters run; it holds no other logic.
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;

public class InfoRefreshBean implements Serializable {
    private boolean isNoNet;
    private int updateNum;

    public int getUpdateNum() {
        return this.updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public boolean isNoNet() {
        return this.isNoNet;
    }

    public void setNoNet(boolean noNet) {
        this.isNoNet = noNet;
    }
}
