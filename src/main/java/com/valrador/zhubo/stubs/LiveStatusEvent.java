/*
 * Event object holding one package-visible int, read through getValue.
 */
package com.valrador.zhubo.stubs;

public class LiveStatusEvent {

    int value;

    public int getValue() {
        return value;
    }
}
