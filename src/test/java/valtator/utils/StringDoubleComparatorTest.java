/*
 * Checks that StringDoubleComparator orders strings by their numeric value and rejects text that
 * is not a number.
 */
package valtator.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class StringDoubleComparatorTest {

	@Test
	public void ordersNumericStringsByValue() {
		List<String> values = Arrays.asList("10", "9.5", "-1", "1e1");
		Collections.sort(values, new StringDoubleComparator());
		// "10" and "1e1" both parse to 10.0, so they compare equal and keep their input order,
		// because Collections.sort is stable.
		assertEquals(Arrays.asList("-1", "9.5", "10", "1e1"), values);
	}

	@Test(expected = NumberFormatException.class)
	public void rejectsTextThatIsNoNumber() {
		new StringDoubleComparator().compare("a", "1");
	}
}
