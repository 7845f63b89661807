/*
 * Job service run by the periodic job that PushMessageService schedules; each run starts
 * PushMessageService and finishes at once.
 */
package com.galvarel.app.xmsport.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build.VERSION_CODES;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.galvarel.app.base.common.service.BaseService;

@RequiresApi(api = VERSION_CODES.LOLLIPOP)
public class ScheduleService extends JobService {
    private static final String TAG = ScheduleService.class.getSimpleName();


    @Override
    public boolean onStartJob(JobParameters params) {
        BaseService.startService(getApplicationContext(), PushMessageService.class);
        Log.d(TAG, "ScheduleService启动了PushMessageService");
        // The job is finished right away without asking for a reschedule, and returning false
        // tells the system no work is still running.
        jobFinished(params, false);

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
