/*
 * Pairs a date string with the AnchorRecordBean entries under it, both read-only with no setters.
 */
package com.galvarel.app.base.anchor;

import java.util.List;

/** The recordings of one day. */
public class AnchorRecordGroup {
    private String date;
    private List<AnchorRecordBean> list;

    public String getDate() { return date; }
    public List<AnchorRecordBean> getList() { return list; }
}
