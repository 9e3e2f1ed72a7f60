/*
 * Tests RandomRange, which maps a draw in [0, 1) linearly from its left side to its right side,
 * with the left side allowed to exceed the right.
 */
package com.landetia.random;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class RandomRangeTest {
	/**
	 * Feeds the given draws in order; once they run out, the iterator throws
	 * NoSuchElementException.
	 */
	static RandomSupplier values(Double... values) {
		final Iterator<Double> it = List.of(values).iterator();
		return it::next;
	}
	
	@Test
	void scalesBetweenSides() {
		// 10 + 0.25 × (20 − 10) = 12.5; 0 + 0.5 × (−5 − 0) = −2.5.
		assertEquals(12.5, new RandomRange(10, 20, values(0.25)).next());
		assertEquals(-2.5, new RandomRange(0, -5, values(0.5)).next());
		// a fixed range draws nothing: the empty supplier would throw
		assertEquals(3.0, new RandomRange(3, 3, values()).next());
	}
	
	@Test
	void integersRoundTowardsLeftSide() {
		// 0.46 × 5 = 2.3 gives 2, and −2.3 gives −2, both cut toward the left side 0 rather than
		// rounded.
		assertEquals(2, new RandomRange(0, 5, values(0.46)).nextInt());
		assertEquals(-2, new RandomRange(0, -5, values(0.46)).nextInt());
		assertEquals(2L, new RandomRange(0, 5, values(0.46)).nextLong());
		assertEquals(-2L, new RandomRange(0, -5, values(0.46)).nextLong());
	}
	
	@Test
	void nextFloatNeverGivesRightSide() {
		final double nearOne = 1 - 1e-12;
		// A draw this close to 1 would round to 1.0f, the right side, so such draws are skipped
		// until 0.5 yields 0.5f.
		assertEquals(0.5f, new RandomRange(0, 1, values(nearOne, nearOne, 0.5)).nextFloat());
		// When only near-one draws keep coming, the test expects the left side 0.
		assertEquals(0f, new RandomRange(0, 1, values(nearOne, nearOne, nearOne, nearOne)).nextFloat());
	}
}
