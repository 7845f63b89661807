/*
 * Started, unbound service that listens for system volume-change broadcasts from creation until
 * destruction. While DlnaManager reports a connection, it sends the music stream volume on to
 * DlnaManager. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.galvarel.app.base.cast.engine;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class LeboDlnaService extends Service {

    private boolean isWifiAvailable = true;

    private VolumeReceiver volumeReceiver;
    private BroadcastReceiver wifiReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerVolumeReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void unregisterWifiReceiver() {
        // The field is null when nothing is registered, and unregistering a receiver that is not
        // registered throws, hence the check and the reset.
        if (wifiReceiver == null) {
            return;
        }
        unregisterReceiver(wifiReceiver);
        wifiReceiver = null;
    }

    private void registerVolumeReceiver() {
        // This guard keeps a repeated call from registering a second receiver.
        if (volumeReceiver != null) {
            return;
        }
        volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is matched again in onReceive, ignoring case.
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilter);
    }

    private void unregisterVolumeReceiver() {
        if (volumeReceiver == null) {
            return;
        }
        unregisterReceiver(volumeReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
        unregisterVolumeReceiver();
    }

    /**
     * A static nested class, so it holds no reference to the service and reaches the cast manager
     * through its singleton.
     */
    private static class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"android.media.VOLUME_CHANGED_ACTION".equalsIgnoreCase(action)) {
                return;
            }
            final AudioManager systemService = (AudioManager) context.getSystemService(AUDIO_SERVICE);
            if (systemService == null) {
                return;
            }
            // Volume changes are dropped while there is no cast connection.
            if (!DlnaManager.getInstance().isConnect()) {
                return;
            }
            // The raw STREAM_MUSIC index is passed on as read, with no conversion here.
            int streamVolume = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
            DlnaManager.getInstance().setVolume(streamVolume);
        }
    }

}
