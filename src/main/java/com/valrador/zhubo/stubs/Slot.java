/*
 * Empty class declaring no members; instances carry no state at all.
 */
package com.valrador.zhubo.stubs;

public class Slot {
}
