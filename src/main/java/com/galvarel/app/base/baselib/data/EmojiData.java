/*
 * Wraps a list of strings given at construction; the getter returns that same list reference.
 */
package com.galvarel.app.base.baselib.data;

import java.util.List;

public class EmojiData {

    private List<String> data;

    public EmojiData(List<String> data) {
        this.data = data;
    }

    public List<String> getData() {
        return data;
    }
}
