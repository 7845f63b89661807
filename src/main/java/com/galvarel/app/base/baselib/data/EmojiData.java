package com.galvarel.app.base.baselib.data;

import java.util.List;

public class EmojiData {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
