/*
 * Activity that forwards its start, pause, stop and destroy callbacks to registered listeners,
 * each one after the framework's own handling in super. Listeners are kept in registration order
 * with no duplicates and are notified in that order.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An abstraction of an {@link Activity} which can have listeners attached which
 * listen to the activities lifecycle.
 */
public class MonitoredActivity extends Activity {

    private final ArrayList<MonitoredActivityListener> listeners =
            new ArrayList<>();

    public void addListener(MonitoredActivityListener listener) {
        // Registering a listener twice is ignored, so each listener hears every event only once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(MonitoredActivityListener l) {
        listeners.remove(l);
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (MonitoredActivityListener l : listeners) {
            l.onActivityPaused(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MonitoredActivityListener l : listeners) {
            l.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (MonitoredActivityListener l : listeners) {
            l.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (MonitoredActivityListener l : listeners) {
            l.onActivityStopped(this);
        }
    }
}
