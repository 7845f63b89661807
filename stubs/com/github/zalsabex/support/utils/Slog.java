// Stand-in for skin-support's Slog: the library's debug-log switch.
package com.github.zalsabex.support.utils;

public final class Slog {

    public static boolean DEBUG = false;
}
