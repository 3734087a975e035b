/* Stand-in for the host application's table panel: its model in a sortable table. */
package optflux.core.gui.genericpanel.tablesearcher;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class TableSearchPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTable mainTable;

	public TableSearchPanel(TableModel model) {
		super(new BorderLayout());
		this.mainTable = new JTable(model);
		this.mainTable.setAutoCreateRowSorter(true);
		this.add(new JScrollPane(this.mainTable), BorderLayout.CENTER);
	}

	public JTable getMainTable() {
		return this.mainTable;
	}
}
