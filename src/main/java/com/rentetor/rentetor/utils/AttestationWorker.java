/*
 * Runs as a WorkManager job whose only task is to queue AttestationIntentService through
 * JobIntentService with an empty intent and then report success.
 */
package com.rentetor.rentetor.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rentetor.minerva.core.AttestationIntentService;

public class AttestationWorker extends Worker {

    public Context context;

    public AttestationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent remittanceIntent = new Intent();
        // Success is returned as soon as the job is queued, whatever the service later does, so
        // WorkManager does not retry this work.
        JobIntentService.enqueueWork(context, AttestationIntentService.class, AttestationIntentService.JOB_ID, remittanceIntent);
        return Result.success();
    }
}
