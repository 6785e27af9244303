/*
 * Logging levels, from OFF through ERROR, WARN and INFO to DEBUG.
 */
package com.valrador.core.log;

public enum LogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
