/*
 * Event class with no fields or methods; instances hold no data.
 */
package com.valrador.zhubo.stubs;

public class NewMessageEvent {

}
