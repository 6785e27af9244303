/*
 * Empty class with no fields or methods; instances carry nothing.
 */
package com.valrador.zhubo.stubs;

public class Stub {

}
