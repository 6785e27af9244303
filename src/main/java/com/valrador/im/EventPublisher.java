/*
 * Lets subclasses post a text message as a MessageEvent on the default EventBus.
 */
package com.valrador.im;

import com.valrador.mdcommon.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class EventPublisher {

    public void publish(String message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }

}
