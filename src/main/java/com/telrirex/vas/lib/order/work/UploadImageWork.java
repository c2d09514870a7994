/*
 * A WorkManager worker whose doWork returns Result.success() straight away, without reading its
 * input data or doing other work, so any request that runs it finishes as succeeded.
 */
package com.telrirex.vas.lib.order.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class UploadImageWork extends Worker {

    private String idKey = "id";

    public UploadImageWork(@NonNull Context context,
                           @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Indicate whether the task finished successfully with the Result
        return Result.success();
    }
}
