/*
 * Tests RandomWeighted, which scales a draw by the weight total and returns the first index whose
 * running sum exceeds it. Negative, all-zero or empty weights are rejected.
 */
package com.landetia.random;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class RandomWeightedTest {
	@Test
	void picksIndexByWeight() {
		final double[] weights = {1, 0, 3};
		// With total 4, a draw of 0.2 gives 0.8, which is below the first weight 1, so index 0. A
		// draw of 0.3 gives 1.2, which passes the zero-weight index 1 and lands on 2.
		assertEquals(0, new RandomWeighted(RandomRangeTest.values(0.2), weights).next());
		assertEquals(2, new RandomWeighted(RandomRangeTest.values(0.3), weights).next());
		// 1.5 × 4 = 6 exceeds the total, and the last index is still returned.
		assertEquals(2, new RandomWeighted(RandomRangeTest.values(1.5), weights).next());
	}
	
	@Test
	void rejectsNegativeOrAllZeroWeights() {
		assertThrows(IllegalArgumentException.class, () -> new RandomWeighted(new double[] {2, -1}));
		assertThrows(IllegalArgumentException.class, () -> new RandomWeighted(new double[] {0, 0}));
		assertThrows(IllegalArgumentException.class, () -> new RandomWeighted(new double[0]));
	}
}
