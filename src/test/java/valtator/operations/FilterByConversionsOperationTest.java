/*
 * Runs the yields filter with no presence rule on the test model, with O_ext as input and A_ext as
 * output, and checks the kept conversions and their yields.
 */
package valtator.operations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import valtator.TestModel;
import valtator.datatypes.FilteredEFMResults;
import valtator.filters.FilteringOptionsEnum;

import java.util.ArrayList;
import java.util.Arrays;

import optflux.core.datatypes.model.SteadyStateModelBox;

import org.junit.Test;

public class FilterByConversionsOperationTest {

	@Test
	public void withoutBpcyTheYieldIsOutputOverInputAndZeroWithoutInput() throws Exception {
		SteadyStateModelBox box = TestModel.newModelBox();
		TestModel.compute(box);
		FilteringOptionsEnum any = FilteringOptionsEnum.DONT_CARE;
		FilteredEFMResults filtered = TestModel.filter(TestModel.lastResults(box.getOwnerProject()),
				new FilteringOptionsEnum[] { any, any, any, any }, "O_ext", "A_ext", false, null);

		// With every option DONT_CARE all three conversions are kept, keyed by their conversion
		// number.
		assertEquals(Arrays.asList(0, 1, 2), new ArrayList<Integer>(filtered.getInfo().keySet()));
		// only 3 A_ext ==> O_ext makes O_ext, the input here: 3 A_ext for 1 O_ext
		assertArrayEquals(new String[] { "3 A_ext ==> P_ext", "0.0", "0.0", "0.0" }, filtered.getInfo().get(0));
		assertArrayEquals(new String[] { "3 A_ext ==> O_ext", "0.0", "3.0", "0.0" }, filtered.getInfo().get(1));
		assertEquals(3.0, filtered.getYields().get(1), 0);
		// Conversion 2 uses no O_ext, so its yield is 0.
		assertEquals(0.0, filtered.getYields().get(2), 0);
	}
}
