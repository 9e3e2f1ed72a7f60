/*
 * Produces doubles by scaling a supplier value across the span from leftSide towards rightSide,
 * where rightSide may be the smaller bound. The float, int and long variants are derived from that
 * same draw, and equal bounds always yield leftSide.
 */
package com.landetia.random;

public class RandomRange implements RandomProvider<Double> {
	private static final RandomSupplier rngInstance = RandomTools.createUniformSupplier(null);
	private final double rightSide;
	private final RandomSupplier rng;
	private final double leftSide;
	private final double range;
	private final boolean fixed;
	
	public RandomRange() {
		this(0, 1);
	}
	
	public RandomRange(double leftSide, double rightSide) {
		this(leftSide, rightSide, rngInstance);
	}
	
	public RandomRange(double leftSide, double rightSide, RandomSupplier random) {
		fixed = leftSide == rightSide;
		
		this.leftSide = leftSide;
		this.rightSide = rightSide;
		this.range = rightSide - leftSide;
		// A null supplier falls back to the shared uniform one.
		this.rng = (random == null) ? rngInstance : random;
	}
	
	public final double getLeftSide() {
		return leftSide;
	}
	
	public final double getRange() {
		return range;
	}
	
	public final double getRightSide() {
		return rightSide;
	}
	
	public final boolean isFixed() {
		return fixed;
	}
	
	/**
	 * Returns leftSide when the range is fixed, otherwise the supplier's value
	 * scaled from leftSide towards rightSide.
	 */
	@Override
	public final Double next() {
		if (fixed) {
			return leftSide;
		} else {
			return rng.next() * range + leftSide;
		}
	}
	
	public float nextFloat() {
		float val = next().floatValue();
		
		if (val == rightSide) {
			// float rounding reached rightSide: fall back to leftSide unless a retry avoids it
			val = (float) leftSide;
			
			for (int i = 0; i < 3; i++) {
				float nextAttempt = next().floatValue();
				
				if (nextAttempt != rightSide) {
					val = nextAttempt;
					break;
				}
			}
		}
		
		return val;
	}
	
	public final int nextInt() {
		final double val = next();
		// Rounds towards leftSide: with bounds 2 and 5, a draw of 4.7 gives 4, and with bounds 5
		// and 2, a draw of 2.3 gives 3.
		return (int) ((range < 0) ? Math.ceil(val) : Math.floor(val));
	}
	
	public final long nextLong() {
		final double val = next();
		// Same rounding as nextInt, without the int range limit.
		return (long) ((range < 0) ? Math.ceil(val) : Math.floor(val));
	}
}
