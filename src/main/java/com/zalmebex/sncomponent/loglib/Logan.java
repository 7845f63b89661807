/*
 * A static Android logging facade built on android.util.Log. Each level (v, d, i, w, e) has three
 * kinds of entry point: one takes an explicit tag, one uses the default tag, and one picks one of
 * eight configurable tag slots by number. Every call goes through logPre, which builds the message
 * from a fixed prefix, the calling class's simple name and an optional title. It then hands the
 * message to log, which checks the global switch and the minimum level before printing. All state
 * is static and shared; init should run before logging if custom slot tags or a level limit are
 * wanted, otherwise the defaults apply.
 */
package com.zalmebex.sncomponent.loglib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

public class Logan {

    /**
     * Tag used whenever the resolved tag is null or empty, including every call through v(obj),
     * d(obj), i(obj), w(obj) and e(obj), which pass "".
     */
    private static final String TAG_DEFAULT = "LOGAN";
    /**
     * Starts every message line, so all output from this class can be found by searching for it.
     */
    private static final String STR_PREFIX = "--x--";


    //在该类里声明一个常量
    public static final int TYPE_V = 0;
    /**
     * The levels rise from verbose to error; log compares them numerically against LEVEL_LIMIT, so
     * this order must stay ascending.
     */
    public static final int TYPE_D = 1;
    public static final int TYPE_I = 2;
    public static final int TYPE_W = 3;
    public static final int TYPE_E = 4;

    /**
     * Lowest level that is still printed; the default TYPE_V lets all five levels through.
     */
    private static int LEVEL_LIMIT = TYPE_V;
    //static保证全局只有一个
    private static boolean isShowLog = true;
    /**
     * Eight tag slots read by the numbered methods v0..e7, which index 0 to 7 directly, so the
     * array must keep at least eight entries. init overwrites entries in place.
     */
    private static  String[] tagArr = {"t0","t1","t2","t3","t4","t5","t6","t7"};

    /**
     * 初始化Logan
     * @param showLog 是否显示log
     * @param limitType 允许输出的最低log类型
     * @param buildNum0to7 自定义t0~t7对应的TAG
     */
    public static void init(boolean showLog, int limitType, String[] buildNum0to7) {
        // The switch and the limit are applied even when the tag array is null.
        LEVEL_LIMIT = limitType;
        isShowLog = showLog;

        // A null array leaves the tag slots as they are; earlier custom tags are not reset to the
        // defaults.
        if(buildNum0to7 == null){return;}

        //下标小于数组长度
        for(int i = 0; i<buildNum0to7.length; i++){
            // Entries past index 7 are ignored, and a shorter array only replaces its own indexes:
            // passing {"net","db"} changes t0 and t1 and keeps t2 to t7. A null element stores
            // null, and log then falls back to TAG_DEFAULT for that slot.
            if(i < tagArr.length){
                tagArr[i] = buildNum0to7[i];
            }
        }
    }

    /**
     * 初始化Logan
     * @param showLog 是否显示log
     * @param limitType 允许输出的最低log类型
     */
    public static void init(boolean showLog, int limitType) {
        // Passing null keeps whatever tags a previous three-argument init installed.
        init(showLog, limitType, null);
    }
    //----------------------------------------------------------V

    public static void v(String tagStr, String logTitle, Object objectMsg) {
        // Explicit-tag overload; an empty or null tagStr still ends up as TAG_DEFAULT in log.
        logPre(tagStr, logTitle, objectMsg, TYPE_V);
    }

    public static void v(String tagStr, Object objectMsg) {
        // An empty title makes logPre leave out the title segment.
        logPre(tagStr, "", objectMsg, TYPE_V);
    }

    public static void v(Object objectMsg) {
        logPre("", "", objectMsg, TYPE_V);
    }

    public static void v0( Object objectMsg) {
        // The slot is read at call time, so tags changed by a later init apply to later calls.
        logPre(tagArr[0], "", objectMsg, TYPE_V);
    }

    public static void v0(String logTitle, Object objectMsg) {
        logPre(tagArr[0], logTitle, objectMsg, TYPE_V);
    }

    public static void v1( Object objectMsg) {
        logPre(tagArr[1], "", objectMsg, TYPE_V);
    }

    public static void v1(String logTitle, Object objectMsg) {
        logPre(tagArr[1], logTitle, objectMsg, TYPE_V);
    }

    public static void v2(Object objectMsg) {
        logPre(tagArr[2], "", objectMsg, TYPE_V);
    }

    public static void v2(String logTitle, Object objectMsg) {
        logPre(tagArr[2], logTitle, objectMsg, TYPE_V);
    }

    public static void v3( Object objectMsg) {
        logPre(tagArr[3], "", objectMsg, TYPE_V);
    }

    public static void v3(String logTitle, Object objectMsg) {
        logPre(tagArr[3], logTitle, objectMsg, TYPE_V);
    }

    public static void v4( Object objectMsg) {
        logPre(tagArr[4], "", objectMsg, TYPE_V);
    }

    public static void v4(String logTitle, Object objectMsg) {
        logPre(tagArr[4], logTitle, objectMsg, TYPE_V);
    }

    public static void v5( Object objectMsg) {
        logPre(tagArr[5], "", objectMsg, TYPE_V);
    }

    public static void v5(String logTitle, Object objectMsg) {
        logPre(tagArr[5], logTitle, objectMsg, TYPE_V);
    }

    public static void v6( Object objectMsg) {
        logPre(tagArr[6], "", objectMsg, TYPE_V);
    }

    public static void v6(String logTitle, Object objectMsg) {
        logPre(tagArr[6], logTitle, objectMsg, TYPE_V);
    }

    public static void v7( Object objectMsg) {
        logPre(tagArr[7], "", objectMsg, TYPE_V);
    }

    public static void v7(String logTitle, Object objectMsg) {
        logPre(tagArr[7], logTitle, objectMsg, TYPE_V);
    }

    //--------------------------------------------------------------D
    public static void d(String tagStr, String logTitle, Object objectMsg) {
        // The debug overloads follow the same tag and title rules as the verbose ones and differ
        // only in the level passed.
        logPre(tagStr, logTitle, objectMsg, TYPE_D);
    }

    public static void d(String tagStr, Object objectMsg) {
        logPre(tagStr, "", objectMsg, TYPE_D);
    }

    public static void d(Object objectMsg) {
        logPre("", "", objectMsg, TYPE_D);
    }

    public static void d0(Object objectMsg) {
        logPre(tagArr[0], "", objectMsg, TYPE_D);
    }

    public static void d0(String logTitle, Object objectMsg) {
        logPre(tagArr[0], logTitle, objectMsg, TYPE_D);
    }

    public static void d1(Object objectMsg) {
        logPre(tagArr[1], "", objectMsg, TYPE_D);
    }

    public static void d1(String logTitle, Object objectMsg) {
        logPre(tagArr[1], logTitle, objectMsg, TYPE_D);
    }

    public static void d2(Object objectMsg) {
        logPre(tagArr[2], "", objectMsg, TYPE_D);
    }

    public static void d2(String logTitle, Object objectMsg) {
        logPre(tagArr[2], logTitle, objectMsg, TYPE_D);
    }

    public static void d3(Object objectMsg) {
        logPre(tagArr[3], "", objectMsg, TYPE_D);
    }

    public static void d3(String logTitle, Object objectMsg) {
        logPre(tagArr[3], logTitle, objectMsg, TYPE_D);
    }

    public static void d4(Object objectMsg) {
        logPre(tagArr[4], "", objectMsg, TYPE_D);
    }

    public static void d4(String logTitle, Object objectMsg) {
        logPre(tagArr[4], logTitle, objectMsg, TYPE_D);
    }

    public static void d5(Object objectMsg) {
        logPre(tagArr[5], "", objectMsg, TYPE_D);
    }

    public static void d5(String logTitle, Object objectMsg) {
        logPre(tagArr[5], logTitle, objectMsg, TYPE_D);
    }

    public static void d6(Object objectMsg) {
        logPre(tagArr[6], "", objectMsg, TYPE_D);
    }

    public static void d6(String logTitle, Object objectMsg) {
        logPre(tagArr[6], logTitle, objectMsg, TYPE_D);
    }

    public static void d7(Object objectMsg) {
        logPre(tagArr[7], "", objectMsg, TYPE_D);
    }

    public static void d7(String logTitle, Object objectMsg) {
        logPre(tagArr[7], logTitle, objectMsg, TYPE_D);
    }

    //------------------------------------------------------I
    public static void i(String tagStr, String logTitle, Object objectMsg) {
        // The info overloads mirror the verbose ones at TYPE_I; the order of the numbered pairs
        // has no effect.
        logPre(tagStr, logTitle, objectMsg, TYPE_I);
    }

    public static void i(String tagStr, Object objectMsg) {
        logPre(tagStr, "", objectMsg, TYPE_I);
    }

    public static void i(Object objectMsg) {
        logPre("", "", objectMsg, TYPE_I);
    }

    public static void i0( Object objectMsg) {
        logPre(tagArr[0], "", objectMsg, TYPE_I);
    }

    public static void i0(String logTitle, Object objectMsg) {
        logPre(tagArr[0], logTitle, objectMsg, TYPE_I);
    }

    public static void i1(Object objectMsg) {
        logPre(tagArr[1], "", objectMsg, TYPE_I);
    }

    public static void i1(String logTitle, Object objectMsg) {
        logPre(tagArr[1], logTitle, objectMsg, TYPE_I);
    }

    public static void i2(Object objectMsg) {
        logPre(tagArr[2], "", objectMsg, TYPE_I);
    }

    public static void i2(String logTitle, Object objectMsg) {
        logPre(tagArr[2], logTitle, objectMsg, TYPE_I);
    }

    public static void i3(String logTitle, Object objectMsg) {
        logPre(tagArr[3], logTitle, objectMsg, TYPE_I);
    }

    public static void i3( Object objectMsg) {
        logPre(tagArr[3], "", objectMsg, TYPE_I);
    }

    public static void i4(String logTitle, Object objectMsg) {
        logPre(tagArr[4], logTitle, objectMsg, TYPE_I);
    }

    public static void i4(Object objectMsg) {
        logPre(tagArr[4], "", objectMsg, TYPE_I);
    }

    public static void i5(String logTitle, Object objectMsg) {
        logPre(tagArr[5], logTitle, objectMsg, TYPE_I);
    }

    public static void i5( Object objectMsg) {
        logPre(tagArr[5], "", objectMsg, TYPE_I);
    }

    public static void i6(String logTitle, Object objectMsg) {
        logPre(tagArr[6], logTitle, objectMsg, TYPE_I);
    }

    public static void i6( Object objectMsg) {
        logPre(tagArr[6], "", objectMsg, TYPE_I);
    }

    public static void i7(String logTitle, Object objectMsg) {
        logPre(tagArr[7], logTitle, objectMsg, TYPE_I);
    }

    public static void i7( Object objectMsg) {
        logPre(tagArr[7], "", objectMsg, TYPE_I);
    }
    //-----------------------------------------------------w
    public static void w(String tagStr, String logTitle, Object objectMsg) {
        // The warning overloads mirror the verbose ones at TYPE_W.
        logPre(tagStr, logTitle, objectMsg, TYPE_W);
    }

    public static void w(String tagStr, Object objectMsg) {
        logPre(tagStr, "", objectMsg, TYPE_W);
    }

    public static void w(Object objectMsg) {
        logPre("", "", objectMsg, TYPE_W);
    }

    public static void w0(Object objectMsg) {
        logPre(tagArr[0], "", objectMsg, TYPE_W);
    }

    public static void w0(String logTitle, Object objectMsg) {
        logPre(tagArr[0], logTitle, objectMsg, TYPE_W);
    }

    public static void w1(Object objectMsg) {
        logPre(tagArr[1], "", objectMsg, TYPE_W);
    }

    public static void w1(String logTitle, Object objectMsg) {
        logPre(tagArr[1], logTitle, objectMsg, TYPE_W);
    }

    public static void w2(Object objectMsg) {
        logPre(tagArr[2], "", objectMsg, TYPE_W);
    }

    public static void w2(String logTitle, Object objectMsg) {
        logPre(tagArr[2], logTitle, objectMsg, TYPE_W);
    }

    public static void w3(Object objectMsg) {
        logPre(tagArr[3], "", objectMsg, TYPE_W);
    }

    public static void w3(String logTitle, Object objectMsg) {
        logPre(tagArr[3], logTitle, objectMsg, TYPE_W);
    }

    public static void w4(Object objectMsg) {
        logPre(tagArr[4], "", objectMsg, TYPE_W);
    }

    public static void w4(String logTitle, Object objectMsg) {
        logPre(tagArr[4], logTitle, objectMsg, TYPE_W);
    }

    public static void w5(Object objectMsg) {
        logPre(tagArr[5], "", objectMsg, TYPE_W);
    }

    public static void w5(String logTitle, Object objectMsg) {
        logPre(tagArr[5], logTitle, objectMsg, TYPE_W);
    }

    public static void w6(Object objectMsg) {
        logPre(tagArr[6], "", objectMsg, TYPE_W);
    }

    public static void w6(String logTitle, Object objectMsg) {
        logPre(tagArr[6], logTitle, objectMsg, TYPE_W);
    }

    public static void w7(Object objectMsg) {
        logPre(tagArr[7], "", objectMsg, TYPE_W);
    }

    public static void w7(String logTitle, Object objectMsg) {
        logPre(tagArr[7], logTitle, objectMsg, TYPE_W);
    }
    //-------------------------------------------------e
    public static void e(String tagStr, String logTitle, Object objectMsg) {
        // The error overloads mirror the verbose ones at TYPE_E, the highest level, so they pass
        // any LEVEL_LIMIT from TYPE_V to TYPE_E.
        logPre(tagStr, logTitle, objectMsg, TYPE_E);
    }

    public static void e(String tagStr, Object objectMsg) {
        logPre(tagStr, "", objectMsg, TYPE_E);
    }

    public static void e(Object objectMsg) {
        logPre("", "", objectMsg, TYPE_E);
    }

    public static void e0( Object objectMsg) {
        logPre(tagArr[0], "", objectMsg, TYPE_E);
    }

    public static void e0(String logTitle, Object objectMsg) {
        logPre(tagArr[0], logTitle, objectMsg, TYPE_E);
    }

    public static void e1(Object objectMsg) {
        logPre(tagArr[1], "", objectMsg, TYPE_E);
    }

    public static void e1(String logTitle, Object objectMsg) {
        logPre(tagArr[1], logTitle, objectMsg, TYPE_E);
    }

    public static void e2(Object objectMsg) {
        logPre(tagArr[2], "", objectMsg, TYPE_E);
    }

    public static void e2(String logTitle, Object objectMsg) {
        logPre(tagArr[2], logTitle, objectMsg, TYPE_E);
    }

    public static void e3(Object objectMsg) {
        logPre(tagArr[3], "", objectMsg, TYPE_E);
    }

    public static void e3(String logTitle, Object objectMsg) {
        logPre(tagArr[3], logTitle, objectMsg, TYPE_E);
    }

    public static void e4(Object objectMsg) {
        logPre(tagArr[4], "", objectMsg, TYPE_E);
    }

    public static void e4(String logTitle, Object objectMsg) {
        logPre(tagArr[4], logTitle, objectMsg, TYPE_E);
    }

    public static void e5(Object objectMsg) {
        logPre(tagArr[5], "", objectMsg, TYPE_E);
    }

    public static void e5(String logTitle, Object objectMsg) {
        logPre(tagArr[5], logTitle, objectMsg, TYPE_E);
    }

    public static void e6(Object objectMsg) {
        logPre(tagArr[6], "", objectMsg, TYPE_E);
    }

    public static void e6(String logTitle, Object objectMsg) {
        logPre(tagArr[6], logTitle, objectMsg, TYPE_E);
    }

    public static void e7(Object objectMsg) {
        logPre(tagArr[7], "", objectMsg, TYPE_E);
    }

    public static void e7(String logTitle, Object objectMsg) {
        logPre(tagArr[7], logTitle, objectMsg, TYPE_E);
    }

    /**
     * 前期准备，将要输出的log组装好
     */
    private static void logPre(String tagStr, String logTitle, Object objectMsg, int type) {
        // The class name is looked up before the level check, so the stack-trace cost is paid even
        // for messages that log then drops.
        String logStr;

        // Example: a call from com.a.MainActivity with title "net" and message 42 gives
        // "--x--MainActivity--:net:42", and with no title gives "--x--MainActivity--:42". String
        // concatenation turns a null objectMsg into "null".
        if (TextUtils.isEmpty(logTitle)) {
            logStr = STR_PREFIX + getCurrentClassName() + "--" +  ":" + objectMsg;
        } else {
            logStr = STR_PREFIX + getCurrentClassName() + "--" +  ":" + logTitle + ":" + objectMsg;
        }
        log(tagStr, logStr, type);
    }

    private static void log(String tagStr, String objectMsg, int type) {
        String tag;

        // When the switch is off, the method returns without printing or resolving the tag.
        if (isShowLog) {
            if (TextUtils.isEmpty(tagStr)) {
                tag = TAG_DEFAULT;
            } else {
                tag = tagStr;
            }

            // Each branch needs both the exact level and type >= LEVEL_LIMIT. Example: with
            // LEVEL_LIMIT = TYPE_I (2), a debug call (1) matches no branch and is dropped, while a
            // warning (3) is printed.
            if (type == TYPE_E && type >= LEVEL_LIMIT) {
                Log.e(tag, objectMsg);
            } else if (type == TYPE_W && type >= LEVEL_LIMIT) {
                Log.w(tag, objectMsg);
            } else if (type == TYPE_I && type >= LEVEL_LIMIT) {
                Log.i(tag, objectMsg);
            } else if (type == TYPE_D && type >= LEVEL_LIMIT) {
                Log.d(tag, objectMsg);
            } else if (type == TYPE_V && type >= LEVEL_LIMIT) {
                Log.v(tag, objectMsg);
            }
        }
    }

    private static String getCurrentClassName() {
        // Frame 0 is this method, frame 1 is logPre and frame 2 is the public wrapper such as v0,
        // so frame 3 is the code that called Logan. Adding or removing a call layer between the
        // wrapper and this method would shift which frame is read.
        int tragetIdx = 3;
        // A new Throwable records the current call stack without being thrown.
        StackTraceElement[] stackArr = new Throwable().getStackTrace();

        // A trace with four or fewer frames has no caller frame, so the class part of the message
        // is left empty.
        if (stackArr.length <= tragetIdx) {
            return "";
        }

        String clsName = stackArr[tragetIdx].getClassName();
        if (TextUtils.isEmpty(clsName)) {
            return "";
        }

        // Keeps the text after the last dot, so "com.a.MainActivity" gives "MainActivity". A
        // nested class keeps its "$" form, for example "Outer$Inner".
        int dotIdx = clsName.lastIndexOf(".") + 1;
        if (dotIdx > 0 && dotIdx < clsName.length()) {
            return clsName.substring(dotIdx);
        }

        return "";
    }

    /** 判断是否为debug包*/
    private static boolean isDebug(Context context) {
        // Returns false for a null context; otherwise it returns true only when the application
        // info exists and has the FLAG_DEBUGGABLE bit set.
        if (context == null) {
            return false;
        }

        return context.getApplicationInfo() != null &&
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
