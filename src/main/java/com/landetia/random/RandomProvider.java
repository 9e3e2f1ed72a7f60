/*
 * Source of successive values of one type, one per call to next.
 */
package com.landetia.random;

public interface RandomProvider<T> {
	public T next();
}
