/*
 * No-op implementation of every MonitoredActivityListener callback, so a subclass such as
 * BackgroundJob overrides only the events it needs and ignores the rest.
 */
package com.valrador.zhubo.usercenter;

public class MonitoredActivityListenerAdapter implements MonitoredActivityListener {
    @Override
    public void onActivityDestroyed(MonitoredActivity activity) {
    }

    @Override
    public void onActivityStopped(MonitoredActivity activity) {
    }

    @Override
    public void onActivityStarted(MonitoredActivity activity) {
    }

    @Override
    public void onActivityPaused(MonitoredActivity activity) {
    }
}
