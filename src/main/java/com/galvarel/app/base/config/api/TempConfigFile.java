/*
 * Holds the scratch config store that MenuConfigHelper clears and fills with a fresh fetch before
 * it becomes active.
 */
package com.galvarel.app.base.config.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class TempConfigFile extends SharedPUtil {
    private static TempConfigFile instance;

    public static TempConfigFile getInstance(){
        if(instance == null){
            synchronized (TempConfigFile.class){
                if(instance == null){
                    instance = new TempConfigFile();
                }
            }
        }
        return instance;
    }

    private TempConfigFile(){

    }

    /**
     * Same rule as NewConfigFile: only a non-empty, different name reopens the store.
     */
    public void init(String tempFileName){
        if(!TextUtils.isEmpty(tempFileName) && !tempFileName.equals(fileName)) {
            mPref = MMKV.mmkvWithID(tempFileName, Context.MODE_PRIVATE);
            fileName = tempFileName;
        }
    }
}
