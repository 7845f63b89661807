package com.galvarel.app.user.ui.areano;

import com.github.promeg.pinyinhelper.Pinyin;
import com.galvarel.app.user.ui.areacode.UserAreaCode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the letter-grouped area list: divider rows (type 0, zhName = letter) and area rows
 * (type 1), sorted so that each divider heads its group. Names not starting with a letter or a
 * Chinese character go under "#", which comes last.
 */
public class SortListUtil {

    /** Marks every area as a row and appends one divider per distinct first letter to dividers. */
    public static void addDividerLetter(List<UserAreaCode> dividers, List<UserAreaCode> areas) {
        Set<String> letters = new HashSet<>();
        for (UserAreaCode area : areas) {
            area.setType(1);
            String letter = letterOf(area.getZhName());
            if (letters.add(letter)) {
                UserAreaCode divider = new UserAreaCode();
                divider.setType(0);
                divider.setZhName(letter);
                dividers.add(divider);
            }
        }
    }

    /** Orders by letter, the divider first within a letter; rows keep their order otherwise. */
    public static void sortList(List<UserAreaCode> list) {
        Collections.sort(list, (a, b) -> {
            int c = sortKey(a).compareTo(sortKey(b));
            return c != 0 ? c : a.getType() - b.getType();
        });
    }

    private static String sortKey(UserAreaCode code) {
        String letter = code.getType() == 0 ? code.getZhName() : letterOf(code.getZhName());
        return "#".equals(letter) ? "{" : letter;
    }

    private static String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if (Pinyin.isChinese(first)) {
            return Pinyin.toPinyin(first).substring(0, 1);
        }
        char upper = Character.toUpperCase(first);
        return upper >= 'A' && upper <= 'Z' ? String.valueOf(upper) : "#";
    }
}
