// Stand-in for Matisse's result helpers: the picked items and their file paths, read from the
// picker's result intent.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_ITEM = "extra_result_selection_item";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    public static List<Item> obtainItem(Intent data) {
        ArrayList<Item> items = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM);
        return items == null ? new ArrayList<>() : items;
    }

    public static List<String> obtainSelectPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
