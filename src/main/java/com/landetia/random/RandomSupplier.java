package com.landetia.random;

import java.security.SecureRandom;

/**
 * RandomRange and RandomWeighted scale these values as fractions of a range or total.
 */
public interface RandomSupplier {
	public double next();
	
	/**
	 * Create a Random number generator. Values provided by next method are pseudo
	 * random.
	 * 
	 * @return new RandomSupplier
	 */
	public static RandomSupplier createFast() {
		// Math.random draws from one generator shared across the JVM.
		return Math::random;
	}
	
	/**
	 * Create a Random number generator based on SecureRandom. Values provided by next
	 * method are provided with cryptographically strong pseudo-random number generator
	 * (PRNG) data.
	 * 
	 * @return new RandomSupplier
	 */
	public static RandomSupplier createSecure() {
		return new RandomSupplier() {
			// Each supplier gets its own SecureRandom.
			private final SecureRandom rng = new SecureRandom();
			
			@Override
			public double next() {
				return rng.nextDouble();
			}
		};
	}
}
