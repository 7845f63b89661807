/*
 * Stores the login token in the private userinfo SharedPreferences through a lazily built
 * singleton tied to the application context.
 */
package com.galvarel.app.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvarel.app.base.common.baseapp.BaseApplication;

/**
 * 用户信息 工具
 *
 */
public class SpUserUtils {


    private static SpUserUtils instance;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    private SpUserUtils(Context context) {//单例模式
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // One editor is created here and reused for every write.
        editor = sharedPreferences.edit();
    }

    public static synchronized SpUserUtils getInstance() {
        if (instance == null) {
            instance = new SpUserUtils(BaseApplication.getApplication());
        }
        return instance;
    }



    public void setToken(String token) {
        editor.putString("token", token);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public String getToken() {
        // Returns an empty string when no token is stored.
        return sharedPreferences.getString("token", "");
    }

}
