package com.valrador.zhubo.stubs;

public class Counter {

    /**
     * Package-private, so code in this package may set it; starts at 0.
     */
    int value;

    public int getValue() {
        return value;
    }
}
