/*
 * ApiCallback that holds the rxlife Scope given at construction plus an optional tag the caller
 * can set and read.
 */
package com.galvarel.app.base.common.callback;

import com.rxjava.rxlife.Scope;

public abstract class ScopeCallback<T> implements ApiCallback<T> {

    protected Scope owner;
    /**
     * Starts null; only setTag changes it.
     */
    protected Object tag;

    public ScopeCallback(Scope owner) {
        this.owner = owner;
    }

    public Scope getOwner() {
        return owner;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
