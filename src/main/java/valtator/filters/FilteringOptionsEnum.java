package valtator.filters;

/**
 * Filtering option of an external metabolite: whether a conversion must use it or not
 */
public enum FilteringOptionsEnum {
	/**
	 * The metabolite must take part in the conversion
	 */
	PRESENT,
	/**
	 * The metabolite must not take part in the conversion
	 */
	ABSENT,
	/**
	 * Either way
	 */
	DONT_CARE;
}
