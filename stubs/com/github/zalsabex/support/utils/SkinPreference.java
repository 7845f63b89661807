// Stand-in for skin-support's SkinPreference: the name of the skin in use ("" = the default skin), kept in the
// app's shared preferences once the manager is set up.
package com.github.zalsabex.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {

    private static final SkinPreference INSTANCE = new SkinPreference();
    private SharedPreferences prefs;
    private String skinName = "";

    public static void init(Context context) {
        INSTANCE.prefs = context.getApplicationContext().getSharedPreferences("meta-data", Context.MODE_PRIVATE);
        INSTANCE.skinName = INSTANCE.prefs.getString("skin-name", "");
    }

    public static SkinPreference getInstance() {
        return INSTANCE;
    }

    public String getSkinName() {
        return skinName;
    }

    public SkinPreference setSkinName(String skinName) {
        this.skinName = skinName == null ? "" : skinName;
        if (prefs != null) {
            prefs.edit().putString("skin-name", this.skinName).apply();
        }
        return this;
    }

    public boolean isDefaultSkin() {
        return skinName.isEmpty();
    }
}
