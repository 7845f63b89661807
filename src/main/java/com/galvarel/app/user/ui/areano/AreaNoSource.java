/*
 * Reads the raw area_no JSON resource into UserAreaCode records. It sorts them by the pinyin of
 * each name's first Chinese character, or by the whole name when the name starts with anything
 * else.
 */
package com.galvarel.app.user.ui.areano;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.areacode.UserAreaCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AreaNoSource {
    public static List<UserAreaCode> getAreasSource(Context context) {
        List<UserAreaCode> codeList = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // The whole resource must parse as a JSON array; Gson maps each element to one record by
        // field name.
        JsonArray elements = parser.parse(getJsonString(context)).getAsJsonArray();
        for (JsonElement bean : elements) {
            UserAreaCode areaNo = gson.fromJson(bean, UserAreaCode.class);
            codeList.add(areaNo);
        }

        //排序
        Collections.sort(codeList, new Comparator<UserAreaCode>() {
            @Override
            public int compare(UserAreaCode o1, UserAreaCode o2) {
                // Names must be non-empty because charAt(0) is read; String.compareTo orders keys
                // by UTF-16 code unit, so the order is case-sensitive.
                String k1 = Pinyin.isChinese(o1.getZhName().charAt(0)) ? Pinyin.toPinyin(o1.getZhName().charAt(0)) : o1.getZhName();
                String k2 = Pinyin.isChinese(o2.getZhName().charAt(0)) ? Pinyin.toPinyin(o2.getZhName().charAt(0)) : o2.getZhName();
                return k1.compareTo(k2);
            }
        });
        return codeList;
    }

    /**
     * Lines are joined without separators, which JSON does not need between tokens. An IOException
     * is printed and the text read so far is returned.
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
