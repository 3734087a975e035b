/*
 * Shows filtered elementary-mode conversions as a searchable table, one row per conversion key in
 * FilteredEFMResults, holding the equation, three yield values rounded to the Default.DoublePrec
 * precision and a "View EMs" button. A JTable only paints the components in its cells and does not
 * pass them events. So the table gets a renderer that returns the stored button itself, plus a
 * mouse listener that finds the clicked cell and redispatches the click to that button. Each
 * button carries its conversion key, and this panel, registered as the button's mouse listener,
 * opens a modal EFMDialog for that key through detailEM.
 */
package valtator.views.newcomponents;

import valtator.datatypes.FilteredEFMResults;

import es.uvigo.ei.aibench.workbench.Workbench;
import es.uvigo.ei.aibench.workbench.utilities.Utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import optflux.core.gui.genericpanel.tablesearcher.TableSearchPanel;
import optflux.core.propertiesmanager.PropertiesManager;

import utilities.math.MathUtils;

/**
 * Panel that shows the results of EMs Filtered Sets
 */
public class EFMFilteredResultsViewer extends JPanel implements ActionListener,
		MouseListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept so detailEM can hand the whole filtered set to the dialog along with the chosen key.
	 */
	private FilteredEFMResults results;
	private TableSearchPanel tableSearch;
	private MyJButton renderer = null;

	/**
	 * Set as the action command of every row button and compared in actionPerformed.
	 */
	public final static String DETAILS_BUTTON_ACTION_COMMAND = "DETAILS_BUTTON_PRESSED";

	/**
	 * Creates the panel
	 * 
	 * @param results
	 *            EMs Filtered Sets
	 */
	public EFMFilteredResultsViewer(FilteredEFMResults results) {

		// Formatter for column 3 only. Minimum and maximum fraction digits both equal the
		// configured precision, so with precision 3 the value 0.5 is shown as 0.500 (separator
		// depends on locale).
		DecimalFormat form = (DecimalFormat) NumberFormat.getInstance();
		form.setMaximumFractionDigits((Integer) PropertiesManager.getPManager()
				.getProperty("Default.DoublePrec"));
		form.setMinimumFractionDigits((Integer) PropertiesManager.getPManager()
				.getProperty("Default.DoublePrec"));

		this.results = results;

		// The model is built before initGUI because TableSearchPanel is constructed from it; this
		// viewer is passed in so every row button reports its events here.
		TableModel tableModel = this.new JTableButtonModel(results, this);

		this.initGUI(tableModel);

		// Must run after initGUI, which is where tableSearch is created.
		tableSearch.getMainTable().addMouseListener(
				this.new JTableButtonMouseListener(tableSearch.getMainTable()));
		// Wraps the table's existing JButton renderer so values that are not components still
		// render normally. The button column reaches this renderer because getColumnClass reports
		// MyJButton and JTable looks up renderers by walking up the superclasses.
		TableCellRenderer defaultRenderer = tableSearch.getMainTable()
				.getDefaultRenderer(JButton.class);
		tableSearch.getMainTable().setDefaultRenderer(JButton.class,
				new JTableButtonRenderer(defaultRenderer));

		// Only column 3 (SPY) gets the fixed-digit formatter; columns 2 and 4 hold Doubles and use
		// the table's default number rendering. The cast relies on the model putting a Double in
		// every cell of column 3.
		tableSearch.getMainTable().getColumnModel().getColumn(3)
				.setCellRenderer(new DefaultTableCellRenderer() {
					private static final long serialVersionUID = 1L;

					@Override
					public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						Component renderer = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						setText(form.format((Double) value));
						setHorizontalAlignment(SwingConstants.RIGHT);
						return renderer;
					}
				});

	}

	/**
	 * Single-cell GridBagLayout with weight 1.0 on its only row and column, so the search panel
	 * fills the viewer. Exceptions are printed and swallowed.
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
				// The title counts the rows of the results; 12 entries give "Total of 12
				// conversions matching your criteria".
				tableSearch.setBorder(BorderFactory.createTitledBorder(null,
						"Total of " + results.getInfo().size()
								+ " conversions matching your criteria",
						TitledBorder.LEADING, TitledBorder.BELOW_TOP));
				// Every row has this fixed height, which forwardEventToButton relies on when it
				// divides a y coordinate to find the row.
				tableSearch.getMainTable().setRowHeight(30);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A cell value that is itself a Component is returned as the rendering component, so the
	 * MyJButton stored in the model is painted directly; any other value goes to the wrapped
	 * renderer.
	 */
	class JTableButtonRenderer implements TableCellRenderer {
		private TableCellRenderer defaultRenderer;

		public JTableButtonRenderer(TableCellRenderer renderer) {
			defaultRenderer = renderer;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (value instanceof Component)
				return (Component) value;
			return defaultRenderer.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}
	}

	/**
	 * Rows are filled once in the constructor. isCellEditable returns false for every cell, so
	 * clicks reach the buttons only through JTableButtonMouseListener.
	 */
	class JTableButtonModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private Object[][] rows = null;
		private String[] columns = { "Conversion ID", "Conversion Equation",
				"BCY", "SPY", "SBY", "EMs" };

		public JTableButtonModel(FilteredEFMResults results,
				EFMFilteredResultsViewer listener) {
			this.rows = new Object[results.getInfo().size()][6];

			for (int i = 0; i < results.getInfo().size(); i++) {
				// Keys are cast to Integer. info holds the equation at index 0 and three numeric
				// strings at indexes 1 to 3; a string Double.parseDouble rejects throws
				// NumberFormatException and stops construction.
				Integer key = (Integer) results.getInfo().getKeyAt(i);
				String[] info = results.getInfo().get(key);
				this.rows[i][0] = key;
				this.rows[i][1] = info[0];
				// Each yield is passed through MathUtils.round with the configured precision and
				// stored as a Double.
				double roundValue = MathUtils.round(Double.parseDouble(info[1]),
						(Integer) PropertiesManager.getPManager().getProperty(
								"Default.DoublePrec"));
				this.rows[i][2] = roundValue;
				roundValue = MathUtils.round(Double.parseDouble(info[2]),
						(Integer) PropertiesManager.getPManager().getProperty(
								"Default.DoublePrec"));
				this.rows[i][3] = roundValue;
				roundValue = MathUtils.round(Double.parseDouble(info[3]),
						(Integer) PropertiesManager.getPManager().getProperty(
								"Default.DoublePrec"));
				this.rows[i][4] = roundValue;
				// The button keeps the conversion key. detailEM reads it back to open
				// the dialog.
				MyJButton button = new MyJButton(key);
				button.setActionCommand(DETAILS_BUTTON_ACTION_COMMAND);
				// This viewer receives both the button's action events and its mouse events; the
				// mouse events are what call detailEM.
				button.addActionListener(listener);
				button.addMouseListener(listener);
				this.rows[i][5] = button;

			}
		}

		public String getColumnName(int column) {
			return this.columns[column];
		}

		public int getRowCount() {
			return this.rows.length;
		}

		public int getColumnCount() {
			return this.columns.length;
		}

		public Object getValueAt(int row, int column) {
			return this.rows[row][column];
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		/**
		 * The class is taken from row 0, giving MyJButton for column 5 and Double for columns 2 to
		 * 4; this needs at least one row to exist.
		 */
		public Class<?> getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}
	}

	/**
	 * Added to the table itself, because the buttons it paints receive no events of their own.
	 * Only mouseClicked is relayed to the button under the pointer.
	 */
	class JTableButtonMouseListener implements MouseListener {
		private JTable table;

		private void forwardEventToButton(MouseEvent e) {
			TableColumnModel columnModel = table.getColumnModel();
			// getColumnIndexAtX returns -1 outside every column. The row is y divided by the fixed
			// row height, so y=75 with height 30 gives row 2. The check below drops either index
			// when it is out of range.
			int column = columnModel.getColumnIndexAtX(e.getX());
			int row = e.getY() / table.getRowHeight();
			if (row >= table.getRowCount() || row < 0
					|| column >= table.getColumnCount() || column < 0)
				return;
			Object value = table.getValueAt(row, column);
			if (!(value instanceof JButton))
				return;
			JButton button = (JButton) value;
			// Translates the event into the button's coordinate space; dispatching it delivers the
			// click to the button's mouse listeners, including this viewer.
			MouseEvent buttonEvent = SwingUtilities.convertMouseEvent(table, e,
					button);
			button.dispatchEvent(buttonEvent);
			// This is necessary so that when a button is pressed and released
			// it gets rendered properly. Otherwise, the button may still appear
			// pressed down when it has been released.
			table.repaint();

		}

		public JTableButtonMouseListener(JTable table) {
			this.table = table;
		}

		public void mouseClicked(MouseEvent e) {
			forwardEventToButton(e);
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}
	}

	/**
	 * Row button holding the conversion key, unboxed from the model's Integer key; detailEM reads
	 * it back through getConversionID.
	 */
	public class MyJButton extends JButton {
		private static final long serialVersionUID = 1L;

		private int conversionID;

		public int getConversionID() {
			return this.conversionID;
		}

		public void setConversionID(int conversionID) {
			this.conversionID = conversionID;
		}

		public MyJButton(int conversionID) {
			// set text & icon
			this.setText("View EMs");
			// The icon must be on the classpath at icons/info.png.
			this.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
					"icons/info.png")));
			this.setFocusable(true);
			this.conversionID = conversionID;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		if (command.equals(DETAILS_BUTTON_ACTION_COMMAND)) {
			this.renderer.getConversionID();
		}
	}

	/**
	 * Expects the event's component to be a MyJButton, which holds for clicks relayed to a row
	 * button. Minimum and preferred size are both 800x600 before pack, so pack keeps that size.
	 * Because the dialog is modal, setVisible blocks until it closes, and DISPOSE_ON_CLOSE frees
	 * it then.
	 */
	public void detailEM(MouseEvent e) {
		MyJButton b = (MyJButton) e.getComponent();

		EFMDialog efmDialog = new EFMDialog(Workbench.getInstance()
				.getMainFrame(), b.getConversionID(), this.results);
		efmDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The dialog is modal.
		efmDialog.setModal(true);
		efmDialog.setMinimumSize(new Dimension(800, 600));
		efmDialog.setPreferredSize(new Dimension(800, 600));
		efmDialog.pack();
		Utilities.centerOnOwner(efmDialog);
		efmDialog.setVisible(true);
	}

	/**
	 * Receives the click redispatched by JTableButtonMouseListener, whose component is the button.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		this.detailEM(e);
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		this.detailEM(e);
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		this.detailEM(e);
	}
}
