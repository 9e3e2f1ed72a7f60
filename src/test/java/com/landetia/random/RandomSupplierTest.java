package com.landetia.random;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RandomSupplierTest {
	static void assertUnitRange(RandomSupplier rs) {
		double min = 1, max = 0;
		for (int i = 0; i < 1000; i++) {
			final double v = rs.next();
			assertTrue(v >= 0 && v < 1, "out of [0, 1): " + v);
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		assertTrue(min < 0.1 && max > 0.9, "not spread over [0, 1)");
	}
	
	@Test
	void fastAndSecureGiveValuesInUnitRange() {
		assertUnitRange(RandomSupplier.createFast());
		assertUnitRange(RandomSupplier.createSecure());
	}
}
