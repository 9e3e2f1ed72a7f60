/*
 * Tests RandomTools factories that build suppliers, providers and weighted pickers from
 * ValueLookup keys, using a "distrib" key to choose the distribution shape. The lean helper
 * classifies a supplier's output. Each configured factory returns the caller's default instance
 * unchanged when its keys are missing or do not apply. The file also covers the CSV and double
 * parsing helpers.
 */
package com.landetia.random;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landetia.config.ValueLookup;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class RandomToolsTest {
	/** Names the side that 2000 draws lean to, after checking each is in [0, 1). */
	static String lean(RandomSupplier rs) {
		// A uniform draw on [0, 1) has mean 0.5 and mean distance 0.25 from the middle. The 0.43
		// and 0.57 mean bands catch a skew first. A smaller spread (below 0.215) then means values
		// cluster at the middle, and a larger one (above 0.285) means they cluster at the edges.
		double sum = 0, distFromMiddle = 0;
		for (int i = 0; i < 2000; i++) {
			final double v = rs.next();
			assertTrue(v >= 0 && v < 1, "out of [0, 1): " + v);
			sum += v;
			distFromMiddle += Math.abs(v - 0.5);
		}
		final double mean = sum / 2000, dist = distFromMiddle / 2000;
		if (mean < 0.43) return "left";
		if (mean > 0.57) return "right";
		if (dist < 0.215) return "middle";
		if (dist > 0.285) return "edges";
		return "uniform";
	}
	
	/**
	 * Takes alternating keys and values; an odd count fails with ArrayIndexOutOfBoundsException on
	 * the last key.
	 */
	static ValueLookup cfg(String... keysAndValues) {
		final ValueLookup cfg = new ValueLookup();
		for (int i = 0; i < keysAndValues.length; i += 2) cfg.setValue(keysAndValues[i], keysAndValues[i + 1]);
		return cfg;
	}
	
	@Test
	void supplierFactoriesLeanToTheirSide() {
		// Seeding Random with 1 makes every run draw the same values, so the classification cannot
		// flake.
		assertEquals("uniform", lean(RandomTools.createUniformSupplier(new Random(1))));
		assertEquals("middle", lean(RandomTools.createGaussianSupplier(new Random(1), 2)));
		assertEquals("left", lean(RandomTools.createGaussianLeftSupplier(new Random(1), 2)));
		assertEquals("right", lean(RandomTools.createGaussianRightSupplier(new Random(1), 2)));
		assertEquals("edges", lean(RandomTools.createGaussianEdgeSupplier(new Random(1), 2)));
		assertThrows(IllegalArgumentException.class, () -> RandomTools.createGaussianSupplier(null, 0.05));
	}
	
	@Test
	void createRandomSupplierFromDistribName() {
		for (String name : List.of("uniform", "middle", "left", "right", "edges")) {
			// The shape name is read from the base key plus ".distrib".
			assertEquals(name, lean(RandomTools.createRandomSupplier(cfg("k.distrib", name), "k", null)));
		}
		// a gaussian below MIN_GAUSSIAN_RANGE is raised to it instead of throwing
		lean(RandomTools.createRandomSupplier(cfg("k.distrib", "left", "k.gaussian", "0.01"), "k", null));
		
		final RandomSupplier defVal = () -> 0.5;
		// Both a missing and an unknown shape name return the very default passed in, checked by
		// identity.
		assertSame(defVal, RandomTools.createRandomSupplier(cfg(), "k", defVal));
		assertSame(defVal, RandomTools.createRandomSupplier(cfg("k.distrib", "other"), "k", defVal));
	}
	
	@Test
	void doubleProviderFromListBeforeRange() {
		// The ".list" entries win over ".min"/".max" and are served in order by default, cycling
		// back to 1.
		final RandomProvider<Double> seq = RandomTools.createRandomDoubleProvider(
				cfg("v.list", "1, 2.5", "v.min", "10", "v.max", "20"), "v", null);
		assertEquals(List.of(1.0, 2.5, 1.0), List.of(seq.next(), seq.next(), seq.next()));
		
		// a narrow right-leaning gaussian picks the last entry every time
		final RandomProvider<Double> picked = RandomTools.createRandomDoubleProvider(
				cfg("v.list", "1, 2.5", "v.sequential", "false", "v.distrib", "right", "v.gaussian", "1000"),
				"v", null);
		// A gaussian value of 1000 is taken as narrow here, so every right-leaning draw lands on
		// the last entry.
		assertEquals(List.of(2.5, 2.5, 2.5), List.of(picked.next(), picked.next(), picked.next()));
		
		final RandomProvider<Double> range = RandomTools.createRandomDoubleProvider(
				cfg("v.min", "10", "v.max", "20", "v.distrib", "right"), "v", null);
		// The right-leaning shape skews draws toward 20, yet each must still fall within [10, 20).
		for (int i = 0; i < 20; i++) {
			final double v = range.next();
			assertTrue(v >= 10 && v < 20, "out of range: " + v);
		}
		
		final RandomProvider<Double> defVal = new RandomRange();
		// A min without a max is not a usable range, so the default comes back.
		assertSame(defVal, RandomTools.createRandomDoubleProvider(cfg("v.min", "10"), "v", defVal));
		// The empty middle entry of "1,,2" fails to parse as a double and the exception is not
		// caught.
		assertThrows(NumberFormatException.class,
				() -> RandomTools.createRandomDoubleProvider(cfg("v.list", "1,,2"), "v", null));
	}
	
	@Test
	void stringProviderFromOwnValueBeforeList() {
		// The base key's own comma list takes precedence over ".list".
		final RandomProvider<String> own = RandomTools.createRandomStringProvider(
				cfg("s", "x, y", "s.list", "z"), "s", null);
		assertEquals(List.of("x", "y", "x"), List.of(own.next(), own.next(), own.next()));
		
		final RandomProvider<String> picked = RandomTools.createRandomStringProvider(
				cfg("s.list", "z, w", "s.sequential", "false", "s.distrib", "left", "s.gaussian", "1000"),
				"s", null);
		assertEquals(List.of("z", "z", "z"), List.of(picked.next(), picked.next(), picked.next()));
		
		final RandomProvider<String> defVal = new RandomChoice<>(List.of("d"));
		// A blank own value yields the default even though ".list" is set, so ".list" is not used
		// as a fallback.
		assertSame(defVal, RandomTools.createRandomStringProvider(cfg("s", " ", "s.list", "z"), "s", defVal));
	}
	
	@Test
	void weightedFromPositiveWeightsUnderPrefix() {
		// Only "c" has a positive weight, so index 2 is always drawn. The test also expects the -1
		// weight to raise no error, although the RandomWeighted constructor rejects negative
		// weights.
		final RandomWeighted rw = RandomTools.createRandomWeighted(
				cfg("w.a", "0", "w.b", "-1", "w.c", "2"), "w.", new String[] {"a", "b", "c"}, null);
		for (int i = 0; i < 20; i++) assertEquals(2, rw.next());
		
		final RandomWeighted defVal = new RandomWeighted(new double[] {1});
		// Zero and NaN leave no positive weight, so the default is returned.
		assertSame(defVal, RandomTools.createRandomWeighted(
				cfg("w.a", "0", "w.b", "NaN"), "w.", new String[] {"a", "b"}, defVal));
	}
	
	@Test
	void parsesCsvListsAndDoubles() {
		// Entries are trimmed, a blank middle entry stays as "", and the empty piece after the
		// trailing comma is dropped.
		assertEquals(List.of("a", "", "b"), RandomTools.parseCsvList(" a, ,b,"));
		assertEquals(List.of(), RandomTools.parseCsvList("  "));
		assertEquals(List.of(1.5, 2.0), RandomTools.getDoubles(List.of("1.5", " 2 ")));
	}
}
