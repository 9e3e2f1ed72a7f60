/*
 * Hands out entries of a fixed list either in order, cycling back to the start, or at an index
 * picked from a supplier value.
 */
package com.landetia.random;

import java.util.Collections;
import java.util.List;

public class RandomChoice<T> implements RandomProvider<T> {
	private final List<T> possibleValues;
	private final RandomSupplier rng;
	
	private int idx;
	
	public RandomChoice(List<T> possibleValues) {
		this(possibleValues, RandomTools.createUniformSupplier(null));
	}
	
	public RandomChoice(List<T> possibleValues, boolean sequential) {
		this(possibleValues, sequential ? null : RandomTools.createUniformSupplier(null));
	}
	
	public RandomChoice(List<T> possibleValues, RandomSupplier rng) {
		this.possibleValues = Collections.unmodifiableList(possibleValues);
		this.rng = rng;
	}
	
	@Override
	public T next() {
		final int n = possibleValues.size();
		
		if (rng == null) {
			final T value = possibleValues.get(idx);
			idx = (idx + 1) % n;
			return value;
		} else {
			// Scales the value to an index: with 4 entries, 0.6 gives 2, and the modulo turns a
			// value of 1.0 into 0.
			idx = ((int) (rng.next() * n)) % n;
			return possibleValues.get(idx);
		}
	}
}
