/*
 * Builds random sources from configuration read through ValueLookup, using a base key plus
 * suffixes such as .list, .sequential, .min, .max, .distrib and .gaussian. A value list yields a
 * RandomChoice, and a min and max pair yields a RandomRange. A distribution name picks the
 * supplier that drives either one, and when nothing usable is configured the caller's default is
 * returned. GaussianSupplier reshapes normal draws into values below 1 that gather at the middle,
 * one side or both edges.
 */
package com.landetia.random;

import com.landetia.config.ValueLookup;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

public final class RandomTools {
	public static final double MIN_GAUSSIAN_RANGE = 0.1;
	public static final double MIN_ORDERED_SUPPLIER_RANGE = 0;
	
	private static final Random rngInstance = new Random();
	
	private RandomTools() {}
	
	public static RandomSupplier createGaussianEdgeSupplier(Random rng, double howFarOut) {
		return new GaussianSupplier(rng, howFarOut, true, true);
	}
	
	public static RandomSupplier createGaussianLeftSupplier(Random rng, double howFarOut) {
		return new GaussianSupplier(rng, howFarOut, true, false);
	}
	
	public static RandomSupplier createGaussianRightSupplier(Random rng, double howFarOut) {
		return new GaussianSupplier(rng, howFarOut, false, true);
	}
	
	public static RandomSupplier createGaussianSupplier(Random rng, double howFarOut) {
		return new GaussianSupplier(rng, howFarOut, false, false);
	}
	
	public static RandomProvider<Double> createRandomDoubleProvider(ValueLookup cfg,
			String key, RandomProvider<Double> defVal) {
		// known values
		final List<Double> list = getDoubles(parseCsvList(cfg.getString(key + ".list", "")));
		
		// A non-empty .list wins over .min and .max, and the list is served in order unless
		// .sequential is false.
		if (!list.isEmpty()) {
			if (cfg.getBoolean(key + ".sequential", true)) {
				return new RandomChoice<>(list, true);
			} else {
				return new RandomChoice<>(list, createRandomSupplier(cfg, key,
						createUniformSupplier(new Random())));
			}
		}
		
		// range of values
		final Double minVal = cfg.getDouble(key + ".min", null);
		final Double maxVal = cfg.getDouble(key + ".max", null);
		
		if ((minVal != null) && (maxVal != null)) {
			final RandomSupplier rs = createRandomSupplier(cfg, key, createUniformSupplier(new Random()));
			return new RandomRange(minVal, maxVal, rs);
		} else {
			return defVal;
		}
	}
	
	public static RandomProvider<String> createRandomStringProvider(ValueLookup cfg,
			String key, RandomProvider<String> defVal) {
		// known values
		final String val = cfg.getString(key, null);
		// A value stored under the bare key takes priority over key.list.
		final List<String> list = parseCsvList((val != null) ? val : cfg.getString(key + ".list", ""));
		
		if (list.isEmpty()) return defVal;
		
		if (cfg.getBoolean(key + ".sequential", true)) {
			return new RandomChoice<>(list, true);
		} else {
			return new RandomChoice<>(list, createRandomSupplier(cfg, key, createUniformSupplier(new Random())));
		}
	}
	
	public static List<String> parseCsvList(final String csvList) {
		// Blank input gives an empty list; otherwise pieces are trimmed, so a,,b keeps an empty
		// middle entry, while String.split drops trailing empty pieces.
		if (csvList.trim().isEmpty()) return Collections.emptyList();
		
		return Stream.of(csvList.split(","))
				.map(String::trim)
				.toList();
	}
	
	public static List<Double> getDoubles(final List<String> strings) {
		// Throws NumberFormatException for any entry that is not a number, including an empty one.
		return strings.stream()
				.map(Double::parseDouble)
				.toList();
	}
	
	public static RandomSupplier createRandomSupplier(ValueLookup cfg, String key, RandomSupplier defVal) {
		RandomSupplier rs = defVal;
		
		final String distrib = cfg.getString(key + ".distrib", null);
		// No .distrib setting keeps defVal, as does any name outside the switch.
		if (distrib == null) return rs;
		
		// Clamping to MIN_GAUSSIAN_RANGE keeps GaussianSupplier's constructor from rejecting the
		// value.
		final double howFarOut = Math.max(MIN_GAUSSIAN_RANGE, cfg.getDouble(key + ".gaussian", 2.0));
		
		switch (distrib) {
			case "middle": rs = createGaussianSupplier(new Random(), howFarOut);
				break;
			case "right": rs = createGaussianRightSupplier(new Random(), howFarOut);
				break;
			case "left": rs = createGaussianLeftSupplier(new Random(), howFarOut);
				break;
			case "edges": rs = createGaussianEdgeSupplier(new Random(), howFarOut);
				break;
			case "uniform": rs = createUniformSupplier(new Random());
				break;
		}
		
		return rs;
	}
	
	public static RandomWeighted createRandomWeighted(ValueLookup cfg, String prefix, String[] keys,
			RandomWeighted defVal) {
		RandomWeighted rng = defVal;
		
		boolean found = false;
		final double[] weights = new double[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// Each weight comes from prefix plus the key, and missing, zero or negative weights
			// stay 0. The returned index refers to the same position in keys.
			final Double weight = cfg.getDouble(prefix + keys[i], 0.0);
			
			if (weight > 0) {
				weights[i] = weight;
				found = true;
			}
		}
		
		// Without any positive weight, the RandomWeighted constructor would reject the array, so
		// defVal is returned instead.
		if (found) {
			rng = new RandomWeighted(weights);
		}
		
		return rng;
	}
	
	public static RandomSupplier createUniformSupplier(Random rng) {
		if (rng == null) rng = rngInstance;
		return rng::nextDouble;
	}
	
	private static final class GaussianSupplier implements RandomSupplier {
		private final Random rng;
		private final double range;
		private final boolean left;
		private final boolean right;
		
		/**
		 * The gaussian value is divided by range, so range is the number of standard
		 * deviations that map to the full width of one side.
		 * 
		 * @param rng {@code Random} generator to use for values
		 * @param range number of standard deviations covering one side
		 * @param left <code>true</code> process left side (both sides with right)
		 * @param right <code>true</code> process right side (both sides with left)
		 */
		private GaussianSupplier(Random rng, double range, boolean left, boolean right) {
			this.rng = (rng == null) ? rngInstance : rng;
			this.range = range;
			this.left = left;
			this.right = right;
			
			if (this.range < MIN_GAUSSIAN_RANGE) {
				throw new IllegalArgumentException();
			}
		}
		
		@Override
		public double next() {
			double val = 0, valAbs = 0;
			
			// retry values outside (-1, 1); after 25 misses the value stays 0
			for (int i = 0; i < 25; i++) {
				// Dividing by range shrinks the spread: with range 2, about 95 percent of draws
				// land inside (-1, 1).
				final double nextVal = this.rng.nextGaussian() / this.range;
				final double nextValAbs = Math.abs(nextVal);
				
				if (nextValAbs < 1.0) {
					val = nextVal;
					valAbs = nextValAbs;
					break;
				}
			}
			
			// map into [0, 1) according to the selected side(s)
			if (this.right) {
				// With val 0.4, the branches give 0.8 for edges (0.2 when val is -0.4), 0.6 for
				// right only, 0.4 for left only and 0.7 for middle.
				if (this.left) {
					if (val > 0.0) {
						val = 1.0 - (valAbs / 2.0);
					} else {
						val = valAbs / 2.0;
					}
				} else {
					val = 1.0 - valAbs;
				}
			} else {
				if (this.left) {
					val = valAbs;
				} else {
					val = 0.5 + (val / 2.0);
				}
			}
			
			// Only the right-only branch can reach 1.0, when valAbs is 0 after an exact zero draw
			// or 25 misses, and a fresh draw then replaces it.
			if (val >= 1.0) val = next();
			return val;
		}
	}
}
