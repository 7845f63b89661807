/*
 * Adapter base that adds a head-view flag and two view hooks, a head view and an empty view, which
 * return null unless a subclass overrides them.
 */
package com.galvarel.app.base.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseTableAdapter extends BaseAdapter {
    private boolean hasHaedView;
    
    public boolean hasHeadView() {
        return hasHaedView;
    }
    
    public void setHasHeadView(boolean hasHaedView) {
        this.hasHaedView = hasHaedView;
    }
    
    public View getHeadView(View convertView, ViewGroup parent) {
        return null;
    }
    
    public View getEmptyView(View convertView, ViewGroup parent) {
        return null;
    }
}
