package com.valrador.mdcommon.event;

/** A line of progress text from the IM layer. */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
