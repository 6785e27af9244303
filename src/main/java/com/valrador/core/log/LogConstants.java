package com.valrador.core.log;

/** Parts of the trace lines that follow a user through login and going offline. */
public class LogConstants {
    public static final String prefix = "[login]";
    public static final String offlinePrefix = "[offline]";
    public static final String separator = " | ";
}
