/*
 * Holds the active config store, the one MenuConfigHelper.isShow reads, as one shared instance.
 */
package com.galvarel.app.base.config.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalmebex.sncomponent.loglib.Logan;
import com.tencent.mmkv.MMKV;

public class NewConfigFile extends SharedPUtil {

    private static NewConfigFile instance;

    public static NewConfigFile getInstance(){
        if(instance == null){
            synchronized (NewConfigFile.class){
                if(instance == null){
                    instance = new NewConfigFile();
                }
            }
        }
        return instance;
    }

    private NewConfigFile(){

    }

    /**
     * Reopens only for a non-empty name different from the current one; repeated calls with the
     * same name keep the open store.
     */
    public void init(String newFileName){
        if(!TextUtils.isEmpty(newFileName) && !newFileName.equals(fileName)) {
            mPref = MMKV.mmkvWithID(newFileName, Context.MODE_PRIVATE);
            fileName = newFileName;

            Logan.e("menuConfig","NewConfigFile=" + newFileName);
        }
    }

    /**
     * True once any name has been set, since fileName starts empty.
     */
    public boolean isInit(){
        return !TextUtils.isEmpty(fileName);
    }
}
