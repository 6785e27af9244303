/*
 * Runs a job while tying a progress dialog to the lifecycle of a MonitoredActivity. The
 * constructor registers the job as a listener, and the dialog is hidden on stop and shown again on
 * start. When the job ends, DismissProgressTask is posted to the handler to unregister and
 * dismiss.
 */
package com.valrador.zhubo.usercenter;

import android.app.ProgressDialog;
import android.os.Handler;

class BackgroundJob extends MonitoredActivityListenerAdapter implements Runnable {
    final MonitoredActivity activity;
    final ProgressDialog progressDialog;
    private final Handler handler;
    private final Runnable task;
    private final Runnable dismissTask;

    public BackgroundJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
        this.dismissTask = new DismissProgressTask(this);
        this.activity = activity;
        this.progressDialog = dialog;
        this.task = job;
        this.activity.addListener(this);
        this.handler = handler;
    }

    @Override
    public void onActivityDestroyed(MonitoredActivity activity) {
        // On destroy the dismissal runs at once, and any queued post is removed so it does not run
        // a second time.
        this.dismissTask.run();
        this.handler.removeCallbacks(this.dismissTask);
    }

    @Override
    public void onActivityStopped(MonitoredActivity activity) {
        this.progressDialog.hide();
    }

    @Override
    public void onActivityStarted(MonitoredActivity activity) {
        this.progressDialog.show();
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } finally {
            // This sits in finally so a job that throws still gets its dialog dismissed, and
            // posting moves that work onto the handler's thread.
            this.handler.post(this.dismissTask);
        }
    }
}
