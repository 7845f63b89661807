/*
 * Wraps a single public int, originSource, set at construction.
 */
package com.galvarel.app.base.baselib.api.data;

public class TabTypeIndex {

    public int originSource;

    public TabTypeIndex(int originSource) {
        this.originSource = originSource;
    }
}
