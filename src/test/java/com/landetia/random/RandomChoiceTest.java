/*
 * Tests RandomChoice: the true flag cycles through the list in order, while a supplier draw in [0,
 * 1) scaled by the list size picks the index.
 */
package com.landetia.random;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

class RandomChoiceTest {
	@Test
	void sequentialCyclesInOrder() {
		final RandomChoice<String> choice = new RandomChoice<>(List.of("a", "b", "c"), true);
		assertEquals(List.of("a", "b", "c", "a"),
				List.of(choice.next(), choice.next(), choice.next(), choice.next()));
	}
	
	@Test
	void supplierPicksIndex() {
		final List<String> list = List.of("a", "b", "c", "d");
		// 0.5 times 4 entries gives index 2, "c".
		assertEquals("c", new RandomChoice<>(list, RandomRangeTest.values(0.5)).next());
		// A draw of 1.0 would scale to index 4, past the end; the test expects the first element
		// instead.
		assertEquals("a", new RandomChoice<>(list, RandomRangeTest.values(1.0)).next());
	}
	
	@Test
	void emptyListThrows() {
		assertThrows(IndexOutOfBoundsException.class, () -> new RandomChoice<>(List.of(), true).next());
	}
}
