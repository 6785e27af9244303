/*
 * Lifecycle callbacks for objects registered with a MonitoredActivity through addListener, one
 * each for destroy, stop, start and pause.
 */
package com.valrador.zhubo.usercenter;

public interface MonitoredActivityListener {
    void onActivityDestroyed(MonitoredActivity monitoredActivity);

    void onActivityStopped(MonitoredActivity monitoredActivity);

    void onActivityStarted(MonitoredActivity monitoredActivity);

    void onActivityPaused(MonitoredActivity monitoredActivity);
}
