package com.telrirex.vas.services;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

@SuppressLint("NewApi")
public class LocationJobService extends JobService {

    /**
     * Job id 10 is fixed, so each call replaces any pending job with that id instead of adding
     * another. setPersisted keeps the job across reboots.
     */
    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(10, new
                ComponentName(context.getPackageName(), LocationJobService.class.getName()))
                .setPersisted(true);

        // From API 24 periodic jobs have a minimum interval far above 30 seconds, so a one-shot
        // job with a 30000 ms delay is used and rescheduled on each run.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setMinimumLatency(30000);
        } else {
            builder.setPeriodic(30 * 1000);
        }

        if (scheduler != null) {
            scheduler.schedule(builder.build());
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // On API 24+ the job is one-shot, so it reschedules itself on every run
        if (Build.VERSION.SDK_INT >= 24) {
            scheduleJob(this);
        }
        LocationService.start(this);
        // False means the work is finished here; LocationService runs on its own.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the job is not retried when the system stops it.
        return false;
    }
}
