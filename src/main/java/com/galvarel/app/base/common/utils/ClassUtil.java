package com.galvarel.app.base.common.utils;

public class ClassUtil {

    /** The fully qualified name of the class whose code calls this method. */
    public static String getClassName() {
        return new Throwable().getStackTrace()[1].getClassName();
    }
}
