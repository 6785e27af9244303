/*
 * Empty class declaring no members; instances hold no data at all.
 */
package com.valrador.zhubo.stubs;

public class Token {
}
