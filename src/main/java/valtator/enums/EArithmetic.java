package valtator.enums;

/**
 * Sets a specific Arithmetic algorithm for
 *  calculating Elementary Flux Modes.
 */
public enum EArithmetic {
	/**
	 * Arithmetic with BigIntegers
	 */
	BIGINT;
}
