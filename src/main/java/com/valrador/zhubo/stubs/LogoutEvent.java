/*
 * Event class with no fields or methods; instances carry no data.
 */
package com.valrador.zhubo.stubs;

public class LogoutEvent {

}
