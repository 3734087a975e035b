/*
 * Drives the yields filter dialog as a user would and checks that OK hands the receiver parameters
 * that filter the results as expected. The test sets table cells and combo boxes through the
 * dialog's fields. It finds the biomass box as the MetabolitesComboBox that is neither the input
 * nor the output box, then clicks OK. It then runs the operation definition with the received
 * parameters and reads the new entry from the results' filtered list.
 */
package valtator.views.newcomponents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import valtator.TestModel;
import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.filters.FilteringOptionsEnum;
import valtator.operations.FilterByConversionsOperation;

import es.uvigo.ei.aibench.core.ParamSpec;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;
import es.uvigo.ei.aibench.workbench.ParamsReceiver;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.gui.genericpanel.metabolitescombo.MetabolitesComboBox;

import org.junit.Test;

public class EFMYieldsFilterGUITest {

	@Test
	public void okHandsOnTheParamsThatFilterTheResults() throws Exception {
		SteadyStateModelBox box = TestModel.newModelBox();
		TestModel.compute(box);
		EFMResults res = TestModel.lastResults(box.getOwnerProject());
		OperationDefinition<FilterByConversionsOperation> filter = new OperationDefinition<FilterByConversionsOperation>(
				"plugins.valtator.filterbyyields", "Filter by yields", FilterByConversionsOperation.class);
		// Each call to the receiver adds one parameter array here, and the test reads the first.
		final List<ParamSpec[]> received = new ArrayList<ParamSpec[]>();

		EFMYieldsFilterGUI gui = new EFMYieldsFilterGUI();
		gui.init(new ParamsReceiver() {
			public void paramsIntroduced(ParamSpec[] params) {
				received.add(params);
			}
		}, filter);
		// rows A_ext, B_ext, P_ext, O_ext
		gui.filtersTable.setValueAt(FilteringOptionsEnum.PRESENT, 1, 1);
		// Column 1 holds the option for the metabolite of each row, and row 3 is O_ext.
		gui.filtersTable.setValueAt(FilteringOptionsEnum.ABSENT, 3, 1);
		gui.inputMetaboliteComboBox.setSelectedItem("A_ext");
		gui.outputMetaboliteComboBox.setSelectedItem("P_ext");
		gui.bpcyCheckBox.setSelected(true);
		for (Component c : gui.getContentPane().getComponents())
			if (c instanceof MetabolitesComboBox && c != gui.inputMetaboliteComboBox && c != gui.outputMetaboliteComboBox)
				((MetabolitesComboBox) c).setSelectedItem("B_ext");
		((JButton) gui.okCancelMiniPanel.getComponent(0)).doClick();
		// The parameters are checked only after finish.
		gui.finish();

		String[] names = new String[received.get(0).length];
		for (int i = 0; i < names.length; i++)
			names[i] = received.get(0)[i].getName();
		// The names must come in this order.
		assertArrayEquals(new String[] { "results", "filters", "inYield", "outYield", "isbpcy", "biomass" }, names);
		filter.execute(received.get(0));

		// Only 3 A_ext => B_ext + P_ext has B_ext and no O_ext: product yield 1/3, biomass yield 1/3, BPCY 1/9
		FilteredEFMResults filtered = res.getFilteredResults().get(0);
		assertEquals(Arrays.asList(2), new ArrayList<Integer>(filtered.getInfo().keySet()));
		String[] info = filtered.getInfo().get(2);
		assertEquals("3 A_ext ==> B_ext + P_ext", info[0]);
		assertEquals(1 / 9.0, Double.parseDouble(info[1]), 1e-12);
		assertEquals(1 / 3.0, Double.parseDouble(info[2]), 1e-12);
		assertEquals(1 / 3.0, Double.parseDouble(info[3]), 1e-12);
		// With the BPCY box ticked, the yield kept for mode 2 is the BPCY value, 1/9, not the
		// product yield of 1/3.
		assertEquals(1 / 9.0, filtered.getYields().get(2), 1e-12);
		// This order confirms which metabolites rows 1 and 3 of the filters table stood for.
		assertEquals(Arrays.asList("A_ext", "B_ext", "P_ext", "O_ext"), filtered.getExternals());
	}
}
