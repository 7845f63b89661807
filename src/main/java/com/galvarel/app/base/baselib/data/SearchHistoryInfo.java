/*
 * Holds one search history entry's id, a nullable Long that starts as null.
 */
package com.galvarel.app.base.baselib.data;

public class SearchHistoryInfo {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
