/*
 * Runs the compute operation on TestModel's networks and checks what it writes: the modes,
 * conversions and relation files, the result's name and clipboard entry, the progress it reports,
 * the whole-number scaling of fractional modes and the reversible flag.
 */
package valtator.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import valtator.TestModel;
import valtator.datatypes.EFMResults;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import optflux.core.datatypes.model.SteadyStateModelBox;

import org.junit.Test;

public class ComputeEFMsOperationTest {

	private static List<String> lines(String file) throws Exception {
		return Files.readAllLines(Paths.get(file));
	}

	@Test
	public void writesModesConversionsAndRelationIntoTheProject() throws Exception {
		SteadyStateModelBox box = TestModel.newModelBox();
		TestModel.compute(box);
		EFMResults res = TestModel.lastResults(box.getOwnerProject());

		// The project holds no EFMResults yet, so the count 0 plus 1 gives the suffix 1.
		assertEquals("EFM Results1", res.getName());
		assertEquals(4, res.getNumModes());
		assertEquals(3, res.getNumConversions());
		assertEquals(Arrays.asList(0, 1, 2, 3), res.getExternals());
		// rates of R1..R6, the drain left out
		assertEquals(Arrays.asList("0;false;[1,0,0,1,0,0]", "1;false;[1,0,0,0,0,1]", "2;false;[1,1,1,0,0,0]",
				"3;false;[1,1,0,0,1,0]"), lines(res.getEmsFile()));
		// A_ext, B_ext, P_ext, O_ext
		assertEquals(Arrays.asList("[-3,0,1,0];0", "[-3,0,0,1];1", "[-3,1,1,0];2"), lines(res.getConvsFile()));
		// Each line is "conversion,mode": modes 0 (R1+R4) and 2 (R1+R2+R3) both net 3 A_ext into
		// P_ext, so they share conversion 0, which gives four modes over three conversions.
		assertEquals(Arrays.asList("0,0", "1,1", "0,2", "2,3"), lines(res.getRelTableFile()));

		List<ClipboardItem> items = Core.getInstance().getClipboard().getItemsByClass(EFMResults.class);
		assertSame(res, items.get(items.size() - 1).getUserData());
		assertTrue(res.getOutput().getOutput().contains("Compression method: STANDARD"));
	}

	@Test
	public void loggingHandlerDrivesTheProgressToTheEnd() throws Exception {
		// The test model takes two iterations, so the log ends on iteration 2/2 and the status
		// reaches its end, percent 1.
		ComputeEFMsOperation op = TestModel.compute(TestModel.newModelBox());
		assertEquals(1f, op.getStatus().getPercent(), 0f);
		assertEquals("Computing 2/2", op.getStatus().getStatus());
		assertTrue(op.getOutput().getOutput().contains("iteration 2/2: "));
	}

	@Test
	public void fractionalCoefficientsWriteEachModeAtItsSmallestWholeConversion() throws Exception {
		// S_ext, P_ext, B_ext, O_ext; X, Y, Z, W. R2 and R2b are reversible
		SteadyStateModelBox box = TestModel.newModelBox(
				new String[] { "S_ext", "P_ext", "B_ext", "O_ext", "X", "Y", "Z", "W" },
				new String[] { "EX_S", "EX_P", "R1", "R2", "R3", "R4", "R5", "R2b", "R7", "R8" },
				new double[][] {
						{ 1, 0, -1, 0, 0, 0, 0, 0, -0.5, 0 },
						{ 0, -1, 0, 0, 0.5, 0, 0, 0, 0, 1 },
						{ 0, 0, 0, 0, 0, 0, 1, 0, 0, 0 },
						{ 0, 0, 0, 0, 0, 0, -0.5, 0, 0, 0 },
						{ 0, 0, 1, -1, 0, -1, 0, 0, 0, 0 },
						{ 0, 0, 0, 1, -1, 0, 0, 1, 0, 0 },
						{ 0, 0, 0, 0, 0, 2, -1, -1, 0, 0 },
						{ 0, 0, 0, 0, 0, 0, 0, 0, 1, -1 } });
		TestModel.compute(box);
		EFMResults res = TestModel.lastResults(box.getOwnerProject());
		// each mode at the smallest multiple that makes its conversion whole; R7+R8 was [0,1,0,0]
		assertEquals(Arrays.asList("0;false;[2,2,2,0,0,0,0,0]", "1;false;[1,0,0,1,2,0,0,0]",
				"2;false;[1,0,2,1,0,2,0,0]", "3;false;[0,-2,0,2,2,2,0,0]", "4;false;[0,-2,2,2,0,4,0,0]",
				"5;false;[2,2,0,0,2,-2,0,0]", "6;false;[0,0,0,0,0,0,2,2]"), lines(res.getEmsFile()));
		// Worked case: mode 0 uses R1, R2 and R3 once each, netting S_ext -1 and P_ext 0.5. The
		// smallest whole multiple is 2, so its rates are written as 2 and its conversion as
		// [-2,1,0,0]. Likewise R7+R8 nets S_ext -0.5 and P_ext 1, which is written at 2 as
		// [-1,2,0,0].
		assertEquals(Arrays.asList("[-2,1,0,0];0", "[-1,0,2,-1];1", "[-1,1,0,0];2", "[0,0,2,-1];3", "[0,1,0,0];4",
				"[-2,0,2,-1];5", "[-1,2,0,0];6"), lines(res.getConvsFile()));
	}

	@Test
	public void aModeOfReversibleReactionsIsReversibleAndWrittenOnce() throws Exception {
		SteadyStateModelBox box = TestModel.newModelBox(new String[] { "A_ext", "C", "B_ext" },
				new String[] { "R2a", "R2b" }, new double[][] { { -1, 0 }, { 1, -2 }, { 0, 1 } });
		TestModel.compute(box);
		EFMResults res = TestModel.lastResults(box.getOwnerProject());
		// Both reaction ids start with R2, so both reactions are reversible and the flag is true;
		// rates 2 and 1 balance C (2 made, 2 used), and the mode appears once, in one direction
		// only.
		assertEquals(Arrays.asList("0;true;[2,1]"), lines(res.getEmsFile()));
	}
}
