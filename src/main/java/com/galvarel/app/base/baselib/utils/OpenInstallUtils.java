/*
 * Wraps the OpenInstall SDK behind a lazily created shared instance: init starts the SDK,
 * reportRegister forwards a registration event, and getChannelId caches the install channel. The
 * channel is fetched asynchronously only when READ_PHONE_STATE is granted, and later calls answer
 * from the cache.
 */
package com.galvarel.app.base.baselib.utils;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.galvarel.app.base.common.baseapp.AppContext;

import pub.devrel.easypermissions.EasyPermissions;

public class OpenInstallUtils {

    private static OpenInstallUtils utils;
    /**
     * Created on first call and reused after that.
     */
    public static OpenInstallUtils getI(){
        if (utils == null) {
            utils = new OpenInstallUtils();
        }
        return utils;
    }

    private String channelCode;
    private String channelId = "";

    public void init(Context context){
        OpenInstall.init(context);
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void clearWake(){

    }

    public void reportRegister(){
        OpenInstall.reportRegister();
    }

    /**
     * Returns at once with the cached value; if it is still empty, this only starts the
     * asynchronous lookup, so an early caller may get an empty result.
     */
    public String getChannelId(){
        if (TextUtils.isEmpty(channelId)) {
            getChannelId(null);
        }
        return DefaultV.stringV(channelId);
    }

    public void getChannelId(ChannelListener listener){
        if (TextUtils.isEmpty(channelId)) {
            // Without this permission no lookup is made and the listener is never called.
            if (EasyPermissions.hasPermissions(AppContext.getAppContext(), Manifest.permission.READ_PHONE_STATE)) {
                OpenInstall.getInstall(new AppInstallAdapter() {
                    @Override
                    public void onInstall(AppData appData) {
                        if (appData != null) {
                            // A null AppData leaves the cache unchanged, so a later call will try
                            // the lookup again.
                            channelId = DefaultV.stringV(appData.getChannel());
                        }
                        Log.i("OpenInstall", "channelId=" + channelId);
                        if (listener != null) {
                            listener.onResult(DefaultV.stringV(channelId));
                        }
                    }
                });
            }
        } else {
            if (listener != null) {
                listener.onResult(DefaultV.stringV(channelId));
            }
        }
    }

    public interface ChannelListener{
        void onResult(String channelId);
    }

}
