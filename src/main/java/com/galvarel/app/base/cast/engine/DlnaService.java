/*
 * An Android started service that ties device search to Wi-Fi state and mirrors the phone's music
 * volume onto the connected renderer. onCreate registers a Wi-Fi and network receiver and a volume
 * receiver, and each onStartCommand asks DlnaManager to search while isWifiAvailable is true. A
 * Wi-Fi disable or disconnect stops searching and clears the flag, a connect sets it again, and
 * onDestroy unregisters both receivers and ends searching through DlnaManager.onDestroy.
 */
package com.galvarel.app.base.cast.engine;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zalmebex.sncomponent.loglib.Logan;

public class DlnaService extends Service {
    /**
     * Starts true so the first start command searches before any Wi-Fi broadcast has arrived; only
     * the Wi-Fi receiver changes it.
     */
    private boolean isWifiAvailable = true;
    private BroadcastReceiver wifiReceiver;
    private VolumeReceiver volumeReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is reached only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DlnaManager.getInstance().init();
        registerWifiReceiver();
        registerVolumeReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While Wi-Fi is marked unavailable the command does nothing; a reconnect only sets the
        // flag, so searching resumes on the next start command, not by itself.
        if (isWifiAvailable) {
            DlnaManager.getInstance().searchDevice();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerWifiReceiver() {
        // Keeps a repeated call from registering a second receiver.
        if (null != wifiReceiver) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(null == intent) {
                    return;
                }
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    // A missing extra defaults to WIFI_STATE_DISABLED, so such a broadcast is
                    // treated as Wi-Fi turned off.
                    int wifiState = intent.getIntExtra(
                            WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_DISABLED);
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        Logan.i("0xDLNA/search0", "wifi=WIFI_STATE_DISABLED");
                        // Only the first change out of the available state stops searching;
                        // repeated disabled or disconnected broadcasts just keep the flag false.
                        if (isWifiAvailable) {
                            DlnaManager.getInstance().stopSearchDevice();
                        }
                        isWifiAvailable = false;
                    } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        Logan.i("0xDLNA/search0", "wifi=WIFI_STATE_ENABLED");
                    }
                }
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A network broadcast without NetworkInfo is ignored.
                    if (null == info) {
                        return;
                    }
                    if (NetworkInfo.State.DISCONNECTED.equals(info.getState())) {
                        Logan.i("0xDLNA/search0", "wifi=DISCONNECTED");
                        if (isWifiAvailable) {
                            DlnaManager.getInstance().stopSearchDevice();
                        }
                        isWifiAvailable = false;
                    } else if (NetworkInfo.State.CONNECTED.equals(info.getState())) {
                        Logan.i("0xDLNA/search0", "wifi=CONNECTED");
                        isWifiAvailable = true;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        if (null == wifiReceiver) {
            return;
        }
        unregisterReceiver(wifiReceiver);
        wifiReceiver = null;
    }

    /**
     * Static, so it holds no reference to the service and reaches DlnaManager through its
     * singleton.
     */
    private static class VolumeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only changes to the music stream count; a missing stream-type extra reads as -1 and
            // never matches, and the volume is forwarded only while a renderer is connected.
            if("android.media.VOLUME_CHANGED_ACTION".equalsIgnoreCase(intent.getAction()) &&
                    AudioManager.STREAM_MUSIC == intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)) {
                AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                if(am != null && DlnaManager.getInstance().isConnect()) {
                    // The absolute stream index, such as 7 on a device whose music stream tops out
                    // at 15, is sent unchanged.
                    int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    DlnaManager.getInstance().setVolume(volume);
                }
            }
        }
    }

    private void registerVolumeReceiver() {
        if(volumeReceiver != null){
            return;
        }
        volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilter);
    }

    private void unregisterVolumeReceiver() {
        if (null == volumeReceiver) {
            return;
        }
        unregisterReceiver(volumeReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are unregistered first, so no broadcast reaches DlnaManager after its
        // onDestroy.
        unregisterWifiReceiver();
        unregisterVolumeReceiver();
        DlnaManager.getInstance().onDestroy();
    }
}
