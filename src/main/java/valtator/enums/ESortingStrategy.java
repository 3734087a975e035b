package valtator.enums;

/**
 * Sorting strategy to be used during Elementary Modes calculation
 */
public enum ESortingStrategy {
	/**
	 * Uses the most ZEROS Or ABSolute LEXical MINimum method
	 */
	MOST_ZEROS_OR_ABS_LEX_MIN;
}
