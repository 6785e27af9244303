/*
 * Empty class with no fields or methods; instances carry no state.
 */
package com.valrador.zhubo.stubs;

public class Marker {

}
