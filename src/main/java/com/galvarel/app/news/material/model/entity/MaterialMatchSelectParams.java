package com.galvarel.app.news.material.model.entity;

public class MaterialMatchSelectParams {
    private boolean publish;

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }
}
