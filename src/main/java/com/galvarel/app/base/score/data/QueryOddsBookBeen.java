/*
 * Read-only id and name pair; nothing in this class assigns either.
 */
package com.galvarel.app.base.score.data;

/** An odds company. */
public class QueryOddsBookBeen {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
