/*
 * Builds the results views from one shared computation and checks what they show. The class setup
 * computes the elementary modes of the test model once, takes the latest results from the project,
 * and filters them; every test then reads those static fields. Each test finds its table, label or
 * text area by fixed child positions in the view's Swing tree, so changing a view's layout breaks
 * these lookups. The dialog test also fires mouse releases on the table header and reads the flux
 * distributions they add to the project.
 */
package valtator.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import valtator.TestModel;
import valtator.datatypes.EFMFluxDistribution;
import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.filters.FilteringOptionsEnum;
import valtator.views.newcomponents.EFMDialog;
import valtator.views.newcomponents.EFMFilteredResultsViewer;
import valtator.views.newcomponents.EFMFiltersQuickView;

import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.JTableHeader;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResultsViewsTest {

	private static SteadyStateModelBox box;
	private static EFMResults results;
	/* P_ext present, BPCY with biomass B_ext, yield of P_ext from A_ext */
	private static FilteredEFMResults filtered;

	@BeforeClass
	public static void computeAndFilter() throws Exception {
		box = TestModel.newModelBox();
		TestModel.compute(box);
		results = TestModel.lastResults(box.getOwnerProject());
		FilteringOptionsEnum any = FilteringOptionsEnum.DONT_CARE;
		// The filter array has one option per external metabolite, in the order A_ext, B_ext,
		// P_ext, O_ext, which matches the rows of the filters view below.
		filtered = TestModel.filter(results, new FilteringOptionsEnum[] { any, any, FilteringOptionsEnum.PRESENT, any },
				"A_ext", "P_ext", true, "B_ext");
	}

	/**
	 * This helper assumes the container's first child is a TableSearchPanel.
	 */
	private static JTable table(Container c) {
		return ((TableSearchPanel) c.getComponent(0)).getMainTable();
	}

	/**
	 * Only the first values.length columns are compared. assertEquals needs matching boxed types,
	 * so 0 (an Integer) and 0.0 (a Double) are not interchangeable here.
	 */
	private static void assertRow(JTable table, int row, Object... values) {
		for (int i = 0; i < values.length; i++)
			assertEquals(values[i], table.getValueAt(row, i));
	}

	@Test
	public void viewerShowsOneRoundedRowPerConversion() {
		JTable table = table(new EFMFilteredResultsViewer(filtered));
		assertEquals(2, table.getRowCount());
		// The numbers are rounded to four places. In row 1 the first number is 1/3 × 1/3 = 1/9,
		// shown as 0.1111. In row 0 it is 0.0 because its last value is 0.
		assertRow(table, 0, 0, "3 A_ext ==> P_ext", 0.0, 0.3333, 0.0);
		assertRow(table, 1, 2, "3 A_ext ==> B_ext + P_ext", 0.1111, 0.3333, 0.3333);
		// Column 5 holds the JButton itself as the cell value, not just a label.
		assertEquals("View EMs", ((JButton) table.getValueAt(1, 5)).getText());
	}

	@Test
	public void filtersViewShowsOneRowPerFilter() {
		JTable table = table(new EFMFiltersQuickView(filtered));
		// There is one row per external metabolite, including those left at DONT_CARE.
		assertEquals(4, table.getRowCount());
		assertRow(table, 0, "A_ext", "DONT_CARE");
		assertRow(table, 2, "P_ext", "PRESENT");
	}

	@Test
	public void dialogShowsTheModesOfAConversionAndMakesFluxDistributions() {
		// Index 0 selects the conversion of the viewer's first row, as the label below confirms.
		EFMDialog dialog = new EFMDialog(Workbench.getInstance().getMainFrame(), 0, filtered);
		JLabel label = (JLabel) ((Container) dialog.getContentPane().getComponent(0)).getComponent(0);
		assertEquals("Retrieved 2 elementary modes for the selected conversion: 3 A_ext ==> P_ext", label.getText());

		// One row per non-drain reaction with its own equation, though the drain comes first in the model
		JTable table = ((TableSearchPanel) dialog.getContentPane().getComponent(1)).getMainTable();
		// The first two columns are the reaction name and its equation, followed by one column per
		// mode.
		assertEquals(4, table.getColumnCount());
		assertEquals("EM 0", table.getColumnName(2));
		assertEquals("EM 2", table.getColumnName(3));
		assertEquals(6, table.getRowCount());
		// Mode cells hold strings. EM 0 runs R1 and R4, and EM 2 runs R1, R2 and R3.
		assertRow(table, 0, "R1", "3.0 A_ext ==> C", "1", "1");
		assertRow(table, 1, "R2", "C <==> D", "0", "1");
		assertRow(table, 2, "R3", "D ==> P_ext", "0", "1");
		assertRow(table, 3, "R4", "C ==> P_ext", "1", "0");
		assertRow(table, 4, "R5", "D ==> B_ext + P_ext", "0", "0");
		assertRow(table, 5, "R6", "C ==> O_ext", "0", "0");

		// Releasing the mouse on the header of EM 0 makes its flux distribution
		JTableHeader header = table.getTableHeader();
		// This is the header rectangle of view column 2. The same rectangle is reused after the
		// columns are moved.
		Rectangle rect = header.getHeaderRect(2);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, rect.x + 1, rect.y + 1, 1, false));
		// The indexes 0 and 1 assume this is the only test in the class that adds flux
		// distributions to the shared project.
		EFMFluxDistribution fd = (EFMFluxDistribution) box.getOwnerProject().getAnalysisResults("Flux Distributions")
				.get(0);
		assertEquals("EFM Distribution1", fd.getName());
		// The distribution has six values, one for each row of the table.
		assertEquals(6, fd.getFluxValueList().size());
		assertEquals(1.0, fd.getFluxValueList().getValue("R1"), 0);
		assertEquals(0.0, fd.getFluxValueList().getValue("R2"), 0);
		assertEquals(1.0, fd.getFluxValueList().getValue("R4"), 0);

		// With EM 2 dragged before EM 0, its header, now the third, makes EM 2's distribution
		table.moveColumn(3, 2);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, rect.x + 1, rect.y + 1, 1, false));
		// The second distribution is appended after the first, at index 1.
		fd = (EFMFluxDistribution) box.getOwnerProject().getAnalysisResults("Flux Distributions").get(1);
		assertEquals(1.0, fd.getFluxValueList().getValue("R2"), 0);
		assertEquals(0.0, fd.getFluxValueList().getValue("R4"), 0);
		dialog.dispose();
	}

	@Test
	public void outputViewShowsTheComputationOutput() {
		// The OutputView's first child is a scroll pane whose viewport view is the text area.
		JTextArea text = (JTextArea) ((JScrollPane) new OutputView(results.getOutput()).getComponent(0)).getViewport()
				.getView();
		assertEquals(results.getOutput().getOutput(), text.getText());
		assertTrue(text.getText().startsWith("Compression method: STANDARD\nArithmetic: BIGINT\n"));
	}
}
