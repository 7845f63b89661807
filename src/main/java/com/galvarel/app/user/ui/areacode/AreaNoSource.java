/*
 * Loads area records from the raw area_no JSON resource and sorts them by the pinyin of their
 * first Chinese character, or by the plain name otherwise. It then derives index letters from that
 * order. The two list builders walk getAreasSource's sorted output and rely on equal letters being
 * adjacent. Every name must be non-empty, since each step reads its first character.
 */
package com.galvarel.app.user.ui.areacode;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.user.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AreaNoSource {
    /**
     * Wraps each area with its index letter and sets top when the letter differs from the previous
     * item's; e.g. letters A, A, B give top values true, false, true.
     */
    public static List<AreaCodeItem> getAreaCodeItemList(@NonNull List<UserAreaNo> list) {
        List<AreaCodeItem> data = new ArrayList<>(list.size());

        String preIndex = null;
        for (int j = 0; j < list.size(); j++) {
            UserAreaNo code = list.get(j);
            String index;
            // A Chinese first character maps to the first letter of its pinyin; any other first
            // character is used as the letter unchanged.
            if (Pinyin.isChinese(code.getZhName().charAt(0))) {
                index = String.valueOf(Pinyin.toPinyin(code.getZhName().charAt(0)).charAt(0));

            } else {
                index = code.getZhName().substring(0, 1);
            }
            boolean top = !TextUtils.equals(index, preIndex);
            data.add(new AreaCodeItem(code, index, top));
            preIndex = index;
        }
        return data;
    }

    /**
     * Adds a letter only when it differs from the previous item's, so a sorted list yields each
     * distinct letter once, in order; an empty list gives an empty index.
     */
    public static List<String> getIndexList(@NonNull List<UserAreaNo> list) {
        ArrayList<String> indexList = new ArrayList<>();

        String oldName = null;
        for (int j = 0; j < list.size(); j++) {
            UserAreaNo code = list.get(j);
            String groupName;
            if (Pinyin.isChinese(code.getZhName().charAt(0))) {
                groupName = String.valueOf(Pinyin.toPinyin(code.getZhName().charAt(0)).charAt(0));

            } else {
                groupName = code.getZhName().substring(0, 1);
            }

            if (!TextUtils.equals(groupName, oldName)) {
                indexList.add(groupName);
            }
            oldName = groupName;
        }
        return indexList;
    }
    public static List<UserAreaNo> getAreasSource(Context context) {
        List<UserAreaNo> codeList = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonArray elements = parser.parse(getJsonString(context)).getAsJsonArray();
        for (JsonElement bean : elements) {
            UserAreaNo areaNo = gson.fromJson(bean, UserAreaNo.class);
            codeList.add(areaNo);
        }

        //排序
        Collections.sort(codeList, new Comparator<UserAreaNo>() {
            @Override
            public int compare(UserAreaNo o1, UserAreaNo o2) {
                // Each key begins with the item's index letter, and String.compareTo looks at
                // first characters first, so items sharing a letter end up contiguous.
                String k1 = Pinyin.isChinese(o1.getZhName().charAt(0)) ? Pinyin.toPinyin(o1.getZhName().charAt(0)) : o1.getZhName();
                String k2 = Pinyin.isChinese(o2.getZhName().charAt(0)) ? Pinyin.toPinyin(o2.getZhName().charAt(0)) : o2.getZhName();
                return k1.compareTo(k2);
            }
        });
        return codeList;
    }

    /**
     * readLine drops line breaks, which the JSON does not need. On an IOException the trace is
     * printed and whatever text was read so far is returned.
     */
    public static String getJsonString(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream is = context.getResources().openRawResource(R.raw.area_no);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
