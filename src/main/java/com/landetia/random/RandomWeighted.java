package com.landetia.random;

/**
 * Picks index i with probability weights[i] / sum.
 */
public class RandomWeighted {
	private static final RandomSupplier randomSupplierInstance = RandomTools.createUniformSupplier(null);
	private final double[] cutoffs;
	private final RandomSupplier rng;
	private final double sum;
	
	public RandomWeighted(double[] weights) {
		this(randomSupplierInstance, weights);
	}
	
	public RandomWeighted(RandomSupplier rng, double[] weights) {
		this.rng = (rng == null) ? randomSupplierInstance : rng;
		this.cutoffs = new double[weights.length];
		
		double s = 0;
		for (int i = 0; i < weights.length; i++) {
			double val = weights[i];
			
			if (val < 0) {
				throw new IllegalArgumentException();
			}
			s += val;
			// Running totals: weights {1, 0, 3} give cutoffs {1, 1, 4}.
			this.cutoffs[i] = s;
		}
		
		// Rejects empty arrays and weights that are all zero.
		if (s <= 0) {
			throw new IllegalArgumentException();
		}
		
		this.sum = s;
	}
	
	public int next() {
		final double draw = this.sum * this.rng.next();
		final int n = this.cutoffs.length;
		
		for (int i = 0; i < n; i++) {
			// The first cutoff above the draw wins, so a zero weight, which shares the cutoff
			// before it (or 0), is never chosen.
			if (this.cutoffs[i] > draw) {
				return i;
			}
		}
		
		// Reached when the draw reaches the last cutoff, for example when the supplier returns
		// 1 or more.
		return n - 1;
	}
	
	public int size() {
		return this.cutoffs.length;
	}
}
