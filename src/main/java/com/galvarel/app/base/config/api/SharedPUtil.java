/*
 * Base wrapper around a SharedPreferences store that subclasses assign; until they do, writes are
 * ignored, getString returns "" and clear returns false.
 */
package com.galvarel.app.base.config.api;

import android.content.SharedPreferences;

public class SharedPUtil {

    protected SharedPreferences mPref;
    protected String fileName;

    public SharedPUtil(){
        fileName = "";
    }

    public String getFileName() {
        return fileName;
    }

    public void putString(String key, String value) {
        if(mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(key, value);
            // commit writes synchronously, so the value is stored when this returns.
            editor.commit();
        }
    }

    public String getString(String key) {
        if(mPref != null) {
            return mPref.getString(key,"");
        }

        return "";
    }

    public boolean clear(){
        if(mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.clear();
            return editor.commit();
        }

        return false;
    }
}
