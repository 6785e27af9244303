/*
 * The two outcomes an operation can report: SUCCEED or FAILED.
 */
package com.valrador.core.log;

public enum OperationResult {
    SUCCEED, FAILED
}
