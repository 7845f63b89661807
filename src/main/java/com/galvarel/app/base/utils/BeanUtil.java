/*
 * Copies field values by reflection from one object to another, matching fields by name.
 */
package com.galvarel.app.base.utils;

import java.lang.reflect.Field;

public class BeanUtil {

    /**
     * Looks only at fields declared directly on each runtime class, not inherited ones. Each
     * failure, such as a missing name or an incompatible type, is skipped without notice, and the
     * remaining fields are still copied.
     */
    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        Class sourceCls = source.getClass();
        Class targetCls = target.getClass();
        Field[] sourceFields = sourceCls.getDeclaredFields();
        for (Field sourceField : sourceFields) {
            sourceField.setAccessible(true);
            String sourceFieldName = sourceField.getName();
            try {
                Object value = sourceField.get(source);
                Field targetField = targetCls.getDeclaredField(sourceFieldName);
                targetField.setAccessible(true);;
                targetField.set(target, value);
            } catch (Exception ignored) {

            }
        }
    }
}
