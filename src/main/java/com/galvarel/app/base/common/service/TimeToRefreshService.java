/*
 * Runs a timer that posts a TimeToRefreshScoreDataEvent under the key KEY_TimeToRefreshScoreData
 * while the app is in the foreground, first one minute after creation and then every minute. The
 * timer is cancelled in onDestroy before the base class restarts the service.
 */
package com.galvarel.app.base.common.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.common.api.StatisticsHttpApi;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Timer;
import java.util.TimerTask;

public class TimeToRefreshService extends BaseService {
    private Timer timer;

    private StatisticsHttpApi statisticsHttpApi = new StatisticsHttpApi();
    private int counter = 0;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            try {
                boolean refreshMetaData = false;
                if (counter % 2 == 0) {
                    refreshMetaData = true;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppContext.isFrontRunning()) {
                LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                        .post(new TimeToRefreshScoreDataEvent());
            }

            counter++;
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void initService() {
        if (timer == null)
            timer = new Timer();
        // A TimerTask can be scheduled only once, so this must run at most once per instance;
        // calling it only from onCreate ensures that.
        timer.schedule(timerTask,60000, 60000);

    }

    @Override
    public void onDestroy() {
        if(timer != null){
            // Cancelling stops the timer thread, so this instance posts no more events.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
