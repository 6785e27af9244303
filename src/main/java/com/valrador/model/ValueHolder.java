/*
 * Wraps one int that is fixed at construction and exposed read-only.
 */
package com.valrador.model;

public class ValueHolder {
	
    private int value;

	public ValueHolder(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
