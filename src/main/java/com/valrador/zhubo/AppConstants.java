/*
 * Declares a final class with no fields or methods.
 */
package com.valrador.zhubo;

public final class AppConstants {
}
