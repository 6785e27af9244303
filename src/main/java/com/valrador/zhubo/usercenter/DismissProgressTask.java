/*
 * Finishes a BackgroundJob by unregistering it from the activity's lifecycle listeners and
 * dismissing its progress dialog.
 */
package com.valrador.zhubo.usercenter;

class DismissProgressTask implements Runnable {
    final  BackgroundJob owner;

    DismissProgressTask(BackgroundJob backgroundJob) {
        owner = backgroundJob;
    }

    @Override
    public void run() {
        owner.activity.removeListener(owner);
        // Dismiss is skipped when the dialog reports no window.
        if (owner.progressDialog.getWindow() != null) {
            owner.progressDialog.dismiss();
        }
    }
}
