// Stand-in for OpenInstall (com.fm.openinstall): there is no attribution server, so every install
// is an organic one (no channel, no parameters).
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static void reportRegister() {
    }

    /**
     * Answers at once; before init there is nothing to answer.
     */
    public static void getInstall(AppInstallAdapter adapter) {
        if (initialized && adapter != null) {
            adapter.onInstall(new AppData("", ""));
        }
    }
}
