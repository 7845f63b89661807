/*
 * Builds summary rows over a list of odds rows and normalises how odds values are shown. getMaxmin
 * filters the rows and, for each odds column, calls sort to drop unparseable values and order the
 * rest ascending. setValue then copies the smallest value into the min row and the largest into
 * the max row, reading and writing String fields by name through reflection. invokeGet formats
 * each value by the type group that hasType assigns to the row's typeId. The remaining helpers
 * convert between the paired type ids and format single values.
 */
package com.galvarel.app.score.common.utils;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 指数工具类
 */
public class MatchIndexUtil {

    // 最值
    public static List<MatchIndex> getMaxmin(int typeid, boolean isfirstBook, List<MatchIndex> data) {
        // result must hold max at index 0 and min at index 1, because setValue writes to those
        // positions.
        List<MatchIndex> result = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return result;
        }

        // 过滤
        List<MatchIndex> v = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Rows that are already summary rows, found by book name, are skipped so they do not
            // feed into the new maximum and minimum.
            if (data.get(i).getBookName().contains("最底值") ||
                    data.get(i).getBookName().contains("最低值") ||
                    data.get(i).getBookName().contains("最高值") ||
                    data.get(i).getBookName().contains("平均值")
                    ) {
                continue; // 过滤最值，平均值
            }

            // With isfirstBook set, only rows flagged as major take part.
            if (isfirstBook) {
                if (data.get(i).isMajorFlag()) {
                    v.add(data.get(i));
                }
            } else {
                v.add(data.get(i));
            }
        }

        for (Iterator<MatchIndex> iterator = v.iterator(); iterator.hasNext(); ) {
            MatchIndex index = iterator.next();
            if (index == null) {
                iterator.remove();
            }
        }

        // With fewer than two rows there is no range to summarise, so the filtered rows are
        // returned without summary rows.
        if (v.size() < 2) {
            return v;
        }


        MatchIndex max = new MatchIndex();
        MatchIndex min = new MatchIndex();

        max.setTypeId(String.valueOf(typeid));
        min.setTypeId(String.valueOf(typeid));

        max.setBookName("最高值");
        max.setMajorFlag(true);
        min.setBookName("最低值");
        min.setMajorFlag(true);
        max.setMaxBookId(true);
        min.setMinBookId(true);


        result.add(max);
        result.add(min);

        List<MatchIndex> sort;
        // Each column is sorted on its own, so the max row's values can come from different source
        // rows.
        sort = sort(v, "value0ForType1");
        setValue(sort, result, "value0ForType1");

        sort = sort(v, "value0ForTypeX");
        setValue(sort, result, "value0ForTypeX");

        sort = sort(v, "value0ForType2");
        setValue(sort, result, "value0ForType2");

        sort = sort(v, "valueForType1");
        setValue(sort, result, "valueForType1");

        sort = sort(v, "valueForTypeX");
        setValue(sort, result, "valueForTypeX");

        sort = sort(v, "valueForType2");
        setValue(sort, result, "valueForType2");

        sort = sort(v, "retrunRate0");
        setValue(sort, result, "retrunRate0");

        sort = sort(v, "retrunRate");
        setValue(sort, result, "retrunRate");

        sort = sort(v, "ovalue0Num");
        // For type group 1 the order is reversed, so setValue gives the max row the smallest
        // ovalue0Num and the min row the largest.
        if (hasType(typeid, 1) && sort != null && sort.size() > 1)
            Collections.reverse(sort);
        setValue(sort, result, "ovalue0Num");
        // ovalue0 and ovalue0Slash are not sorted on their own. They are taken from the rows
        // ordered by ovalue0Num, so each one stays paired with the number it came with.
        setValue(sort, result, "ovalue0");
        setValue(sort, result, "ovalue0Slash");

        sort = sort(v, "ovalueNum");
        if (hasType(typeid, 1) && sort != null && sort.size() > 1)
            Collections.reverse(sort);
        setValue(sort, result, "ovalueNum");
        setValue(sort, result, "ovalue");
        setValue(sort, result, "ovalueSlash");

        if (hasType(typeid, 2)) {
            // At this point result holds only the max and min rows, so the average is their
            // midpoint. For example, a max of 2.10 and a min of 1.90 give 2.00.
            result.add(getAvgData(result));
        }

        // The same filter is applied again to the original data. The list returned is the filtered
        // rows followed by max, min and, for group 2, the average row.
        List<MatchIndex> all = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getBookName().contains("最底值") ||
                    data.get(i).getBookName().contains("最低值") ||
                    data.get(i).getBookName().contains("最高值") ||
                    data.get(i).getBookName().contains("平均值")
                    ) {
                continue; // 过滤最值，平均值
            }

            if (isfirstBook) {
                if (data.get(i).isMajorFlag()) {
                    all.add(data.get(i));
                }
            } else {
                all.add(data.get(i));
            }
        }

        all.addAll(result);
        return all;

    }

    /**
     * 获取平均值
     */
    public static MatchIndex getAvgData(List<MatchIndex> list) {
        // Empty or null input gives a blank MatchIndex rather than null.
        if (list == null || list.isEmpty())
            return new MatchIndex();

        float _v0Num0 = 0;
        float _vNum0 = 0;
        float _v2Num0 = 0;
        float _v0Num = 0;
        float _vNum = 0;
        float _v2Num = 0;

        for (MatchIndex index : list) {
            if (index == null) {
                continue;
            }
            // Values that cannot be parsed add 0 through toFloat, but they still count in the
            // divisor.
            _v0Num0 += toFloat(index.getValue0ForType1());
            _vNum0 += toFloat(index.getValue0ForTypeX());
            _v2Num0 += toFloat(index.getValue0ForType2());
            _v0Num += toFloat(index.getValueForType1());
            _vNum += toFloat(index.getValueForTypeX());
            _v2Num += toFloat(index.getValueForType2());
        }

        MatchIndex avg = new MatchIndex();
        avg.setBookName(AppUtils.getString(R.string.score_average_value));
        avg.setMajorFlag(true);

        // The divisor is the list size, nulls included. Two rows with 1.90 and 2.10 average to
        // 2.00.
        int size = list.size();

        // Each average is formatted with two decimals, so a sum of 4.0 over 2 rows gives "2.00".
        avg.setValue0ForType1(String.format("%.2f", div(_v0Num0, size)));
        avg.setValue0ForTypeX(String.format("%.2f", div(_vNum0, size)));
        avg.setValue0ForType2(String.format("%.2f", div(_v2Num0, size)));

        avg.setValueForType1(String.format("%.2f", div(_v0Num, size)));
        avg.setValueForTypeX(String.format("%.2f", div(_vNum, size)));
        avg.setValueForType2(String.format("%.2f", div(_v2Num, size)));

        // The average row takes its typeId from the first list element, which in getMaxmin is the
        // max row.
        avg.setTypeId(list.get(0).getTypeId());
        avg.setAvgBookId(true);


        return avg;
    }

    private static float toFloat(String num) {
        try {
            float result = 0;
            // A null or non-numeric string makes Float.valueOf throw; the exception is caught and
            // the method falls through to 0.
            return result = Float.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static float div(float f, int size) {
        return f / size;
    }

    /**
     * Works on a copy, so the caller's list is left in the same order.
     */
    private static List<MatchIndex> sort(List<MatchIndex> data, final String fieldName) {
        List<MatchIndex> result = new ArrayList<>();
        result.addAll(data);
        if (!result.isEmpty()) {
            for (Iterator<MatchIndex> iterator = result.iterator(); iterator.hasNext(); ) {
                MatchIndex index = iterator.next();
                if (index == null) {
                    iterator.remove();
                } else {
                    try {
                        String v = invokeGet(index, fieldName);
                        // A row is kept only when its formatted field is non-empty and
                        // StringParser.toFloat, given Float.MIN_VALUE as the fallback, returns
                        // something other than that fallback. A row that throws during reflection
                        // is dropped as well.
                        if (!TextUtils.isEmpty(v) && StringParser.toFloat(v, Float.MIN_VALUE) != Float.MIN_VALUE) {
                            continue;
                        }
                        iterator.remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                        iterator.remove();
                    }
                }
            }

        }

        Collections.sort(result, new Comparator<MatchIndex>() {
            public int compare(MatchIndex first, MatchIndex second) {
                try {
                    // Sorts in ascending order of the parsed value, using only the sign of the
                    // difference between the two values.
                    float v = StringParser.toFloat(invokeGet(first, fieldName), 0) - StringParser.toFloat(invokeGet(second, fieldName), 0);
                    if (v > 0) {
                        return 1;
                    } else if (v < 0) {
                        return -1;
                    }
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        return result;
    }

    private static void setValue(List<MatchIndex> sort, List<MatchIndex> result, String fieldName) {
        if (!sort.isEmpty()) {
            try {
                // After the ascending sort the first row holds the smallest value and the last row
                // the largest. These go into result positions 1 (min) and 0 (max).
                MatchIndex min = sort.get(0);
                MatchIndex max = sort.get(sort.size() - 1);
                // Values are read through invokeGet, so the summary rows get the same type-based
                // formatting as the source rows.
                String minValue = invokeGet(min, fieldName);
                String maxValue = invokeGet(max, fieldName);

                invokeSet(result.get(1), fieldName, minValue);
                invokeSet(result.get(0), fieldName, maxValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static String invokeGet(MatchIndex index, String fieldName) throws Exception {
        // getDeclaredField looks only at fields declared on the runtime class itself, not on its
        // superclasses, so each fieldName must be declared directly on that class.
        Field field = index.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        String s = (String) field.get(index);

        // In groups 3 and 9, fields whose names contain "X" or "ovalue" are trimmed by getDX, for
        // example "2.50" becomes "2.5". Other fields get two decimals through getOZ, for example
        // "1.9" becomes "1.90".
        if (hasType(index.getTypeId(), 3) || hasType(index.getTypeId(), 9)) {
            if (fieldName.contains("X") || fieldName.contains("ovalue")) {
                return getDX(s);
            }
            return getOZ(s);
        }

        // Group 2 formats every field with two decimals. Any other type returns the raw string.
        if (hasType(index.getTypeId(), 2)) { // 数字保留两位小数
            return getOZ(s);
        }
        return (String) field.get(index);
    }

    private static void invokeSet(MatchIndex index, String fieldName, String value) throws Exception {
        Field field = index.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);

        // An empty value is written as "-", so a summary cell is never left empty.
        field.set(index, TextUtils.isEmpty(value) ? "-" : value);
    }

    /**
     * 指数id是否属于指定类型
     *
     * @param typeid
     * @param type   1、2、3、9
     * @return
     */
    public static boolean hasType(String typeid, int type) {
        // Each group 1, 2, 3 and 9 matches four ids. The String version uses exact equals, so a
        // zero-padded id such as "013" matches no group.
        if (type == 1) {
            if (typeid.equals("1") || typeid.equals("121") || typeid.equals("13") || typeid.equals("132"))
                return true;
        }

        if (type == 2) {
            if (typeid.equals("2") || typeid.equals("128") || typeid.equals("12") || typeid.equals("133"))
                return true;
        }

        if (type == 3) {
            if (typeid.equals("3") || typeid.equals("122") || typeid.equals("14") || typeid.equals("134"))
                return true;
        }

        if (type == 9) {
            if (typeid.equals("9") || typeid.equals("130") || typeid.equals("26") || typeid.equals("135"))
                return true;
        }

        return false;
    }

    public static boolean hasType(int typeid, int type) {
        if (type == 1) {
            if (typeid == 1 || typeid == 121 || typeid == 13 || typeid == 132)
                return true;
        }

        if (type == 2) {
            if (typeid == 2 || typeid == 128 || typeid == 12 || typeid == 133)
                return true;
        }

        if (type == 3) {
            if (typeid == 3 || typeid == 122 || typeid == 14 || typeid == 134)
                return true;
        }

        if (type == 9) {
            if (typeid == 9 || typeid == 130 || typeid == 26 || typeid == 135)
                return true;
        }
        return false;
    }

    public static boolean matchBefore(int typeid) {
        // true only for the eight ids that getType can produce: 1, 2, 3 and 9 and their paired ids
        // 13, 12, 14 and 26.
        if (typeid == 1 || typeid == 13 || typeid == 2 || typeid == 12 || typeid == 3 || typeid == 14
                || typeid == 9 || typeid == 26)
            return true;
        return false;
    }

    public static String getTypeIdHalfToAll(String typeid) {
        // Maps each paired id, with or without a leading zero, back to its base id. For example,
        // "13" or "013" gives "1". Any other input is returned unchanged. The map is rebuilt on
        // every call.
        Map<String, String> map = new HashMap<>();
        map.put("13", "1");
        map.put("013", "1");
        map.put("12", "2");
        map.put("012", "2");
        map.put("14", "3");
        map.put("014", "3");
        map.put("26", "9");
        map.put("026", "9");

        if (map.containsKey(typeid)) {
            return map.get(typeid);
        }

        return typeid;
    }


    /**
     * The reverse of getTypeIdHalfToAll. linefirst picks the paired id, so (1, true) gives 13. An
     * unlisted id leaves result at 0.
     */
    public static String getType(int id, boolean linefirst, boolean hasZore) {
        int result = 0;
        if (id == 1) {
            result = linefirst ? 13 : 1;
        }

        if (id == 2) {
            result = linefirst ? 12 : 2;
        }

        if (id == 3) {
            result = linefirst ? 14 : 3;
        }

        if (id == 9) {
            result = linefirst ? 26 : 9;
        }
        String rs = String.valueOf(result);
        if (hasZore) {
            // hasZore pads the id to three digits with leading zeros. For example, (1, true, true)
            // gives "013", and an unlisted id gives "000".
            while (rs.length() < 3) {
                rs = "0" + rs;
            }
        }
        return rs;
    }


    public static String getOZ(String val) {

        try {
            // Empty or null input gives "-". Input that cannot be parsed is returned as it came,
            // because the exception is swallowed.
            if (TextUtils.isEmpty(val))
                return "-";
            float parseFloat = Float.parseFloat(val);
            return String.format("%.2f", parseFloat);
        } catch (Exception e) {
        }

        return val;
    }



    public static String getDX(String val) {

        try {
            if (TextUtils.isEmpty(val))
                return "-";

            // stripTrailingZeros with toPlainString turns "3.0" into "3" and "2.250" into "2.25"
            // without scientific notation. Invalid input is returned unchanged.
            return new BigDecimal(val).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
        }

        return val;
    }

    /**
     * 优化指数数据长度
     *
     * @param index
     */
    public static void changeIndex(MatchIndex index) {
        // Rewrites the row in place. Groups 3 and 9 trim the X columns with getDX and give the
        // other columns two decimals. Group 2 gives every column two decimals. Group 1 leaves the
        // X columns untouched, and any other type is left unchanged.
        if (hasType(index.getTypeId(), 3) || hasType(index.getTypeId(), 9)) {
            index.setValue0ForType1(getOZ(index.getValue0ForType1()));
            index.setValue0ForType2(getOZ(index.getValue0ForType2()));
            index.setValue0ForTypeX(getDX(index.getValue0ForTypeX()));
            index.setValueForType1(getOZ(index.getValueForType1()));
            index.setValueForType2(getOZ(index.getValueForType2()));
            index.setValueForTypeX(getDX(index.getValueForTypeX()));
        } else if (hasType(index.getTypeId(), 2)) {
            index.setValue0ForType1(getOZ(index.getValue0ForType1()));
            index.setValue0ForType2(getOZ(index.getValue0ForType2()));
            index.setValue0ForTypeX(getOZ(index.getValue0ForTypeX()));
            index.setValueForType1(getOZ(index.getValueForType1()));
            index.setValueForType2(getOZ(index.getValueForType2()));
            index.setValueForTypeX(getOZ(index.getValueForTypeX()));
        } else if (hasType(index.getTypeId(), 1)) {
            index.setValue0ForType1(getOZ(index.getValue0ForType1()));
            index.setValue0ForType2(getOZ(index.getValue0ForType2()));
            index.setValueForType1(getOZ(index.getValueForType1()));
            index.setValueForType2(getOZ(index.getValueForType2()));
        }
    }

}
