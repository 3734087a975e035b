/*
 * Orders numeric strings by their parsed double value, so "9" comes before "10", unlike text
 * order.
 */
package valtator.utils;

import java.util.Comparator;

public class StringDoubleComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		Double d1 = Double.valueOf(o1);
		Double d2 = Double.valueOf(o2);

		return d1.compareTo(d2);
	}

}
