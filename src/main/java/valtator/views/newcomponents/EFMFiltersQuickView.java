/*
 * Lists the per-metabolite filters stored in a FilteredEFMResults as a searchable two-column
 * table: the external metabolite id and the name of its FilteringOptionsEnum modifier. The
 * constructor stores the results, builds the table model from them and then lays out a
 * TableSearchPanel that fills the panel.
 */
package valtator.views.newcomponents;

import valtator.datatypes.FilteredEFMResults;
import valtator.filters.FilteringOptionsEnum;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;

/**
 * Shows the filters applied to an EMs Results Panel
 */
public class EFMFiltersQuickView extends JPanel {

	private static final long serialVersionUID = 1L;
	private FilteredEFMResults results;

	private TableSearchPanel tableSearch;

	/**
	 * Creates the Filters View
	 * 
	 * @param res
	 *            Filtered EMs Results
	 */
	public EFMFiltersQuickView(FilteredEFMResults res) {

		this.results = res;
		TableModel model = this.getModel();

		this.initGUI(model);

	}

	/**
	 * Walks the filters map by index. Keys must be Strings and values FilteringOptionsEnum, or the
	 * casts throw ClassCastException; an empty filter map yields a table with no rows.
	 */
	private TableModel getModel() {

		String[][] rows = new String[this.results.getFilters().size()][2];

		for (int i = 0; i < this.results.getFilters().size(); i++) {
			FilteringOptionsEnum filt = (FilteringOptionsEnum) this.results
					.getFilters().getValueAt(i);

			rows[i][0] = (String) this.results.getFilters().getKeyAt(i);
			rows[i][1] = filt.name();
		}

		return new DefaultTableModel(rows, new String[] {
				"External Metabolite", "Modifier" });
	}

	/**
	 * Single-cell layout with weight 1.0, so the search panel fills the panel. The titled border
	 * has an empty title, and exceptions are printed and swallowed.
	 */
	private void initGUI(TableModel model) {
		try {
			GridBagLayout thisLayout = new GridBagLayout();
			this.setPreferredSize(new Dimension(471, 456));
			thisLayout.rowWeights = new double[] { 1.0 };
			thisLayout.rowHeights = new int[] { 7 };
			thisLayout.columnWeights = new double[] { 1.0 };
			thisLayout.columnWidths = new int[] { 7 };
			this.setLayout(thisLayout);
			{
				tableSearch = new TableSearchPanel(model);
				this.add(tableSearch, new GridBagConstraints(0, 0, 1, 1, 0.0,
						0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				tableSearch.setBorder(BorderFactory.createTitledBorder(null,
						"", TitledBorder.LEADING, TitledBorder.BELOW_TOP));
				tableSearch.getMainTable().setRowHeight(30);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FilteredEFMResults getResults() {
		return results;
	}

	/**
	 * Only replaces the field; the table built in the constructor keeps showing the earlier
	 * filters.
	 */
	public void setResults(FilteredEFMResults results) {
		this.results = results;
	}

}
