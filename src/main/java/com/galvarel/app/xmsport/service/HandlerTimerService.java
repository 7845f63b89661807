/*
 * Drives one repeating 10-second tick on the main looper that fires refresh events, usage
 * statistics and service keep-alive work. start() posts the runnable, which refreshes startTime,
 * runs statics() and then send(), and calls start() again to schedule the next tick; the loop
 * keeps going until isStop is set. statics() picks its work from the tick counter at multiples of
 * 30, 60 and 300 seconds. send() compares wall-clock timestamps in the lastTime fields to decide
 * which LiveEventBus keys to post. isLive() and onFinish() both read startTime, to judge whether
 * ticks are still arriving and how many seconds to report.
 */
package com.galvarel.app.xmsport.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fengyunty.sports.R;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.api.StatisticsHttpApi;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.service.BaseService;
import com.galvarel.app.domain.provider.TYDomainProviderSDK;
import com.galvarel.app.domain.provider.bean.PingResultBean;
import com.galvarel.app.domain.provider.callback.Callback;
import com.galvarel.app.score.util.WaterMarkMatchManager;
import com.galvarel.app.xmsport.httpapi.MainHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yb.ballworld.utils.ActiveStatusManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rxhttp.wrapper.entity.Response;

public class HandlerTimerService {

    /**
     * The one shared instance, created lazily by getInstance().
     */
    private static HandlerTimerService mHandlerTimerService = null;
    /**
     * Number of ticks statics() has handled, raised after each run even when a step throws; with
     * 10 s per tick, counter % N selects work every N × 10 seconds.
     */
    private int counter = 0;
    private final StatisticsHttpApi statisticsHttpApi = new StatisticsHttpApi();
    private final MainHttpApi mainHttpApi = new MainHttpApi();
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked at the top of each tick; start() clears it.
     */
    private boolean isStop = false;
    /**
     * Wall-clock millis when the current tick interval began, set by start() and again at the
     * start of each tick.
     */
    private long startTime = 0;
    /**
     * These fields hold the wall-clock millis of the last post for each interval in send(); 0
     * means never posted, so the first foreground tick posts every key.
     */
    private long lastTime1 = 0;
    private long lastTime2 = 0;
    private long lastTime3 = 0;
    private long lastTime4 = 0;
    private long lastTime5 = 0;
    private long lastTime6 = 0;
    private long lastTime7 = 0;
    private long lastTime8 = 0;
    private long lastTime9 = 0;
    /**
     * Millis of the last domain check in send(); 0 forces a check on the first tick.
     */
    private long lastDomainTime = 0;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton keeps no
     * short-lived context such as an activity.
     */
    private Context mApplicationContext;

    private HandlerTimerService(Context applicationContext) {
        mApplicationContext = applicationContext.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static HandlerTimerService getInstance(Context context) {
        if (mHandlerTimerService == null) {
            synchronized (HandlerTimerService.class) {
                if (mHandlerTimerService == null) {

                    mHandlerTimerService = new HandlerTimerService(context);
                }
            }
        }
        return mHandlerTimerService;
    }

    /**
     * Ticks refresh startTime about every 10 s, so this stays true while the loop runs; if no tick
     * has started for over 15 s, for example 16 000 ms since startTime, it returns false.
     */
    public boolean isLive() {
        return (System.currentTimeMillis() - startTime) <= 15 * 1000L;
    }

    public void start() {
        isStop = false;
        startTime =System.currentTimeMillis();
        // Removing any pending post first keeps a second call from queuing two ticks; the first
        // tick runs 10 s later, not at once.
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, 10 * 1000);
    }



    private final Runnable runnable = new Runnable() {
        public void run() {
            if (isStop)
                return;
            // Reset before the work so that isLive() measures from this tick.
            startTime =System.currentTimeMillis();
            statics();
            send();
            start();
        }
    };

    private void send() {
        if (AppContext.isFrontRunning()) {
            // The event checks run on a computation thread; the emitted string only completes the
            // call and the observer ignores it.
            Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {


                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    try {
                        // Checks run only once per 10 s tick, so an interval rounds up to whole
                        // ticks: the 5 s key posts every tick, and the 19 s key posts every second
                        // tick, about every 20 s.
                        if (System.currentTimeMillis() - lastTime1 >= 10 * 1000) {
                            LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime1 = System.currentTimeMillis();
                        }

                        if (System.currentTimeMillis() - lastTime3 >= 30 * 1000) {
                            // The 20 s check below posts this same key too, so its listeners hear
                            // it from both intervals.
                            LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime3 = System.currentTimeMillis();
                        }
                        if (System.currentTimeMillis() - lastTime2 >= 19 * 1000) {
                            LiveEventBus.get("KEY_TimeToRefreshScoreDataDetial", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime2 = System.currentTimeMillis();
                        }
                        if (System.currentTimeMillis() - lastTime4 >= 1 * 60 * 1000) {
                            LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime4 = System.currentTimeMillis();
                        }


                       // -1 marks that the stop-sensor event has already been sent
                       if ((System.currentTimeMillis() - lastTime5) > 30 * 60 * 1000 && lastTime5 != -1) {
                            if (lastTime5 == 0) {
                                lastTime5 = System.currentTimeMillis();
                            } else {
                                lastTime5 = -1;
                                LiveEventBus.get("KEY_STOP_SENSOR", String.class).post("");

                            }
                        }


                        if (System.currentTimeMillis() - lastTime6 >= 5 * 60 * 1000) {
                            LiveEventBus.get("KEY_REFRESH_RATE_300S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime6 = System.currentTimeMillis();
                        }

                        if (System.currentTimeMillis() - lastTime7 >= 3 * 60 * 1000) {
                            LiveEventBus.get("KEY_REFRESH_RATE_180S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime7 = System.currentTimeMillis();
                        }

                        if (System.currentTimeMillis() - lastTime8 >= 5 * 1000) {
                            LiveEventBus.get("KEY_REFRESH_RATE_5S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime8 = System.currentTimeMillis();
                        }

                          if (System.currentTimeMillis() - lastTime9 >= 20 * 1000) {
                            LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                            lastTime9 = System.currentTimeMillis();
                        }
                    } catch (Exception ex) {
                        // An exception skips the remaining checks for this tick, but timestamps
                        // already updated stay set and the emit below still runs.
                        ex.printStackTrace();
                    }
                    e.onNext(mApplicationContext.getString(R.string.touch_callback));
                }

            });
            observable.subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
        // This check runs whether or not the app is in the foreground, and lastDomainTime == 0 makes
        // the first tick request a domain check. updateDomain() does its own foreground check.
        if (System.currentTimeMillis() - lastDomainTime >= 8 * 60 * 1000 || lastDomainTime == 0) {
            // The timestamp is stored before updateDomain(), so a background tick still uses up
            // the 8-minute slot even though no request is made.
            lastDomainTime = System.currentTimeMillis();
            updateDomain();
        }
    }

    private void statics() {
        try {
            // Both managers get time added on every tick, foreground or not.
            WaterMarkMatchManager.INSTANCE.addTime();
            ActiveStatusManager.INSTANCE.addTime();
            // counter starts at 0, so every modulo branch fires on the first tick; 6 ticks is
            // about 60 s.
            if (counter % 6 == 0) {
                mainHttpApi.activeUserReport(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                });
            }
            // Every 3 ticks, about 30 s, each service is started again if it is not running.
            if (counter % 3 == 0) {
                startPushService(mApplicationContext);
                startIMService(mApplicationContext);
            }

            // 30 ticks × 10 s = 300, the value passed as seconds.
            if ((counter % 30 == 0) ) {
                upDateTime(300);
            }
            if (counter % 6 == 0) {
                upDateTimeActive();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        counter++;
    }



    private void upDateTimeActive() {
        //登录了才去统计在线时长
        if (LoginManager.getUserInfo() != null) {
            // Results and failures are ignored; nothing is retried beyond the next 60 s slot.
            statisticsHttpApi.onlineActiveTime(new ApiCallback<Response<String>>() {
                @Override
                public void onSuccess(Response<String> data) {

                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        }

    }

    private void upDateTime(int addTime) {
        //登录了才去统计在线时长
        if (LoginManager.getUserInfo() != null) {
            // Callers pass seconds: 300 from statics(), or the elapsed count from onFinish().
            statisticsHttpApi.onlineTime1(addTime, new ApiCallback<Response<String>>() {
                @Override
                public void onSuccess(Response<String> data) {

                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        }

    }

    public static void startPushService(Context context) {
        try {
            // Starts only in the foreground when not already running; an exception is printed and
            // swallowed, so the next call tries again.
            if (AppContext.isFrontRunning()&&!PushMessageService.isRunning()) {

                BaseService.startService(context, PushMessageService.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void startIMService(Context context) {
        try {
            if (AppContext.isFrontRunning()&&!com.galvarel.app.xmsport.service.IMMessageService.isRunning()) {

                BaseService.startService(context, com.galvarel.app.xmsport.service.IMMessageService.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updateDomain() {
        // In the background no request is made at all.
        if (AppContext.isFrontRunning())
            TYDomainProviderSDK.getValidDomainReachbility(new Callback<PingResultBean>() {
                @Override
                public void onCallback(PingResultBean result) {
                    if (result != null) {
                        // The cached domain changes only when the result is non-null and both
                        // flags are true; otherwise the current domain stays.
                        if (result.isNetState() && result.isState()) {
                            DomainCacheManager.getInstance().setNewDomain(result.getDomainBean());
                        }
                    }
                }
            }, new Callback<Void>() {
                @Override
                public void onCallback(Void result) { }
            });
    }

    public void onFinish() {
        // Example: startTime 7 s ago and counter 14 give 7 + 14 % 3 = 7 + 2 = 9 seconds; right
        // after a tick with counter % 3 == 0 the sum is 0 and nothing is sent.
        int add = (int) ((((System.currentTimeMillis() - startTime) / 1000) + counter % 3));
        if (add > 0)
            upDateTime(add);
    }
}
