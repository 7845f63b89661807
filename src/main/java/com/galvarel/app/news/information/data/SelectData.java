/*
 * Option text with a selected flag, both public and freely mutable.
 */
package com.galvarel.app.news.information.data;

public class SelectData {
    public boolean select;
    public String text;

    public SelectData(String text, boolean select) {
        this.text = text;
        this.select = select;
    }
}
