/*
 * Checks that the fast and secure suppliers give values in [0, 1) whose mean and spread look
 * uniform.
 */
package com.landetia.random;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RandomSupplierTest {
	@Test
	void fastAndSecureGiveUniformValuesInUnitRange() {
		assertEquals("uniform", RandomToolsTest.lean(RandomSupplier.createFast()));
		assertEquals("uniform", RandomToolsTest.lean(RandomSupplier.createSecure()));
	}
}
