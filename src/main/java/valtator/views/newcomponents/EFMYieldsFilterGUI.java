/*
 * Dialog that gathers the inputs for a yield-based filtering operation. These are an EFMResults
 * set chosen from the clipboard, a presence filter for each external metabolite of that set's
 * model, input and output metabolites for the yield, and an optional biomass metabolite. The
 * constructor builds the components and fills the result-set combo. It then takes the model from
 * the selected set and fills the metabolite combos and filter table; choosing another set repeats
 * that last step. init shows the dialog for a ParamsReceiver, and OK hands it six ParamSpecs.
 */
package valtator.views.newcomponents;

import valtator.datatypes.EFMResults;
import valtator.filters.FilteringOptionsEnum;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.ParamSpec;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;
import es.uvigo.ei.aibench.workbench.InputGUI;
import es.uvigo.ei.aibench.workbench.ParamsReceiver;
import es.uvigo.ei.aibench.workbench.Workbench;
import es.uvigo.ei.aibench.workbench.utilities.Utilities;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import metabolic.model.components.Metabolite;
import metabolic.model.steadystatemodel.ISteadyStateModel;

import optflux.core.gui.genericpanel.metabolitescombo.MetabolitesComboBox;
import optflux.core.gui.genericpanel.okcancel.OkCancelMiniPanel;

import utilities.datastructures.map.indexedhashmap.IndexedHashMap;

/**
 * Yields Filter UI
 */
public class EFMYieldsFilterGUI extends JDialog implements InputGUI,
		ActionListener {
	private static final long serialVersionUID = 1L;

	protected JLabel YieldLabel;

	protected JCheckBox bpcyCheckBox;

	protected JLabel outputLabel;

	private MetabolitesComboBox biomassComboBox;

	private JComboBox resultsCombo;

	protected OkCancelMiniPanel okCancelMiniPanel;

	protected JLabel inputLabel;

	protected MetabolitesComboBox outputMetaboliteComboBox;

	protected MetabolitesComboBox inputMetaboliteComboBox;

	/**
	 * Model of the selected result set; the metabolite combos and the filters table are built from
	 * it and rebuilt whenever the set changes.
	 */
	protected ISteadyStateModel model;

	protected JTable filtersTable;

	protected JScrollPane filtersScrollPanel;

	/**
	 * Assigned in init and used by doOk, so OK can only work after init has run.
	 */
	protected ParamsReceiver rec;

	protected TableModel filtersTableModel;

	public EFMYieldsFilterGUI() {
		// Owned by the workbench main frame, which is the window centerOnOwner centres it on.
		super(Workbench.getInstance().getMainFrame());
		initGUI();

		this.populateResultsCombo();

		this.okCancelMiniPanel.addCancelButtonActionListener(this);
		this.okCancelMiniPanel.addOkButtonActionListener(this);

		// DefaultComboBoxModel selects its first element when given a non-empty vector, so this
		// reads the first clipboard result set. At least one EFMResults must be on the clipboard;
		// otherwise getSelectedItem is null.
		this.model = ((EFMResults) this.resultsCombo.getSelectedItem())
				.getModel();
		this.updateBiomassCombo(model);
		this.populateYieldCombos();
		this.populateFiltersTable();
	}

	/**
	 * Lists only external metabolites. Whether the combo is enabled is decided by bpcyCheckBox,
	 * not here.
	 */
	private void updateBiomassCombo(ISteadyStateModel model) {
		this.biomassComboBox.setOnlyExternal(true);
		this.biomassComboBox.updateComboModel(model);
	}

	private void populateYieldCombos() {
		this.inputMetaboliteComboBox.setOnlyExternal(true);
		this.outputMetaboliteComboBox.setOnlyExternal(true);

		this.inputMetaboliteComboBox.updateComboModel(this.model);
		this.outputMetaboliteComboBox.updateComboModel(this.model);

		// Defaults input and output to the first two entries so they differ; setSelectedIndex
		// throws IllegalArgumentException when fewer than two external metabolites are listed.
		this.inputMetaboliteComboBox.setSelectedIndex(0);
		this.outputMetaboliteComboBox.setSelectedIndex(1);
	}

	/**
	 * Each clipboard item's user data is cast to EFMResults and kept in clipboard order.
	 */
	private void populateResultsCombo() {
		List<ClipboardItem> results = Core.getInstance().getClipboard()
				.getItemsByClass(EFMResults.class);
		Vector<EFMResults> res = new Vector<EFMResults>();
		for (ClipboardItem result : results) {
			System.out.println(">>>>>>>>>>>>>>>> EFMSS =" + result.getID());
			res.add((EFMResults) result.getUserData());
		}

		ComboBoxModel resultsComboModel = new DefaultComboBoxModel(res);
		this.resultsCombo.setModel(resultsComboModel);
	}

	/**
	 * Makes one row per boundary-condition metabolite, in the model map's iteration order, each
	 * starting at DONT_CARE. A fresh DefaultTableModel replaces the old one, so choices made for a
	 * previous result set are dropped. Column 1 is edited through a combo offering every
	 * FilteringOptionsEnum value.
	 */
	private void populateFiltersTable() {
		ArrayList<String> externals = new ArrayList<String>();
		for (Metabolite meta : this.model.getMetabolites().values()) {
			if (meta.isBoundaryCondition()) {
				externals.add(meta.getId());
			}
		}

		Object[][] filters = new Object[externals.size()][2];
		for (int i = 0; i < externals.size(); i++) {
			filters[i][0] = externals.get(i);
			filters[i][1] = FilteringOptionsEnum.DONT_CARE;
		}

		this.filtersTableModel = new DefaultTableModel(filters, new String[] {
				"External Metabolite", "Filter" });
		filtersTable.setModel(this.filtersTableModel);
		filtersTable.getColumnModel().getColumn(1).setCellEditor(
				new DefaultCellEditor(new JComboBox(FilteringOptionsEnum
						.values())));

		filtersTable.setRowHeight(30);
	}

	/**
	 * Grid rows from the top are: 0 result-set combo, 1 filters table, 3 yield label, 4
	 * input/output labels, 5 input and output combos, 6 checkbox and biomass combo, 7 OK/Cancel.
	 * Columns 0-1 hold input-side and 2-3 output-side components.
	 */
	private void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();

		thisLayout.rowWeights = new double[] { 0.0, 0.0, 0.1, 0.1, 0.1, 0.1,
				0.1 };
		thisLayout.rowHeights = new int[] { 65, 278, 7, 7, 7, 7, 7 };
		thisLayout.columnWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
		thisLayout.columnWidths = new int[] { 7, 7, 7, 7 };
		getContentPane().setLayout(thisLayout);
		{
			YieldLabel = new JLabel();
			getContentPane().add(
					YieldLabel,
					new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 20, 0, 0), 0, 0));
			YieldLabel.setText("Please define yield:");
			YieldLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		}
		{
			this.inputMetaboliteComboBox = new MetabolitesComboBox();
			getContentPane().add(
					this.inputMetaboliteComboBox,
					new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0,
									10), 0, 0));
		}
		{
			this.outputMetaboliteComboBox = new MetabolitesComboBox();
			getContentPane().add(
					this.outputMetaboliteComboBox,
					new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0,
									10), 0, 0));
		}
		{
			this.bpcyCheckBox = new JCheckBox();
			getContentPane().add(
					this.bpcyCheckBox,
					new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));
			this.bpcyCheckBox
					.setText("Biomass/Product Coupled Yield ? If positive, please define Biomass");
			// biomassComboBox.isEnabled follows the checkbox, so only a UI refresh is needed to
			// show the new state.
			this.bpcyCheckBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					biomassComboBox.updateUI();
				}
			});

		}
		{
			this.inputLabel = new JLabel();
			getContentPane().add(
					this.inputLabel,
					new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
							GridBagConstraints.SOUTH, GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));
			this.inputLabel.setText("Input:");
		}
		{
			this.outputLabel = new JLabel();
			getContentPane().add(
					this.outputLabel,
					new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0,
							GridBagConstraints.SOUTH, GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 0, 0));
			this.outputLabel.setText("Output:");
		}
		{
			filtersScrollPanel = new JScrollPane();
			// JDialog.add forwards to the content pane by default, so this joins the same grid as
			// the other components.
			this.add(filtersScrollPanel, new GridBagConstraints(0, 1, 4, 1, 0.0,
					0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			filtersScrollPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Select External Metabolites Presence",
					TitledBorder.LEADING, TitledBorder.ABOVE_TOP));
			{
				filtersTable = new JTable();
				filtersScrollPanel.setViewportView(this.filtersTable);
			}
		}
		{
			this.okCancelMiniPanel = new OkCancelMiniPanel();
			getContentPane().add(
					this.okCancelMiniPanel,
					new GridBagConstraints(0, 7, 4, 1, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
							0));
			this.okCancelMiniPanel.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));
		}
		{
			resultsCombo = new JComboBox();
			getContentPane().add(
					resultsCombo,
					new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
							0));
			resultsCombo.setBorder(BorderFactory.createTitledBorder(null,
					"EMs Result Set", TitledBorder.LEADING, TitledBorder.ABOVE_TOP));
			// actionPerformed recognises combo selection events by comparing against this command.
			resultsCombo.setActionCommand("RESULTS_COMBO_ACTION_COMMAND");
			resultsCombo.addActionListener(this);
		}
		{

			// The enabled state is computed from bpcyCheckBox on every query instead of being
			// stored, so the setEnabled(false) below does not change what isEnabled reports.
			biomassComboBox = new MetabolitesComboBox() {
				private static final long serialVersionUID = 1L;

				public boolean isEnabled() {
					if (bpcyCheckBox.isSelected()) {
						return true;
					} else {
						return false;
					}
				}
			};

			getContentPane().add(
					biomassComboBox,
					new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
							0));

			biomassComboBox.setEnabled(false);
		}
	}

	public ISteadyStateModel getModel() {
		return model;
	}

	public void setModel(ISteadyStateModel model) {
		this.model = model;
	}

	public void finish() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Stores the receiver, titles the dialog with the operation name, sizes it to its contents and
	 * centres it on its owner before showing it.
	 */
	public void init(ParamsReceiver receiver, OperationDefinition<?> operation) {
		this.rec = receiver;
		this.setTitle(operation.getName());
		this.pack();
		Utilities.centerOnOwner(this);
		this.setVisible(true);

	}

	public void onValidationError(Throwable error) {
		Workbench.getInstance().error(error);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The OK and Cancel commands are matched as literal strings, which must be the ones
		// OkCancelMiniPanel's buttons send. A result-set change reloads the model and rebuilds the
		// three dependent views in the same order as the constructor.
		if (e.getActionCommand().equals("okButtonActionCommand")) {
			doOk();
		} else if (e.getActionCommand().equals("cancelButtonActionCommand")) {
			finish();
		} else if (e.getActionCommand().equals(
				this.resultsCombo.getActionCommand())) {
			this.model = ((EFMResults) resultsCombo.getSelectedItem())
					.getModel();
			this.updateBiomassCombo(model);
			this.populateYieldCombos();
			this.populateFiltersTable();
		}
	}

	/**
	 * Reads each row from the table model into an IndexedHashMap keyed by metabolite id, in row
	 * order; a cell whose combo editor is still open contributes its last committed value. The
	 * parameters are passed as results, filters, inYield, outYield, isbpcy and biomass, and
	 * biomass is the combo's selection even when the checkbox is clear. The dialog is not closed
	 * here.
	 */
	private void doOk() {

		IndexedHashMap<String, FilteringOptionsEnum> filters = new IndexedHashMap<String, FilteringOptionsEnum>();
		for (int i = 0; i < this.filtersTable.getRowCount(); i++) {
			filters.put((String) this.filtersTable.getValueAt(i, 0),
					(FilteringOptionsEnum) filtersTable.getValueAt(i, 1));
			System.out.println(" >>>>>>> FILTER: "
					+ this.filtersTable.getValueAt(i, 0)
					+ " / "
					+ ((FilteringOptionsEnum) filtersTable.getValueAt(i, 1))
							.name());
		}

		rec.paramsIntroduced(new ParamSpec[] {
				new ParamSpec("results", EFMResults.class,
						(EFMResults) this.resultsCombo.getSelectedItem(), null),
				new ParamSpec("filters", HashMap.class, filters, null),
				new ParamSpec("inYield", String.class,
						(String) inputMetaboliteComboBox.getSelectedItem(), null),
				new ParamSpec("outYield", String.class,
						(String) outputMetaboliteComboBox.getSelectedItem(), null),
				new ParamSpec("isbpcy", Boolean.class,
						bpcyCheckBox.isSelected(), null),
				new ParamSpec("biomass",
						String.class,
						(String) this.biomassComboBox.getSelectedItem(),
						null) });
	}
}
