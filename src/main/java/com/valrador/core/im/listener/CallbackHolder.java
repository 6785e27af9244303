package com.valrador.core.im.listener;

/** Holds the callback of an IM request that is waiting for its answer. */
public class CallbackHolder {
}
