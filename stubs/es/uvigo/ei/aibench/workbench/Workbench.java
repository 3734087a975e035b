/*
 * Stand-in for the host framework's workbench: one main window with a list of the clipboard's items,
 * a tab for each opened view and a menu of operations, each enabled as the core says. Errors are
 * reported on standard error.
 */
package es.uvigo.ei.aibench.workbench;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.clipboard.ClipboardItem;
import es.uvigo.ei.aibench.core.clipboard.ClipboardListener;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class Workbench {

	private static Workbench instance;

	private JFrame mainFrame;
	private JTabbedPane views = new JTabbedPane();
	private JMenu operations = new JMenu("Operations");
	private DefaultListModel<ClipboardItem> items = new DefaultListModel<ClipboardItem>();

	public static synchronized Workbench getInstance() {
		if (instance == null)
			instance = new Workbench();
		return instance;
	}

	private Workbench() {
		this.mainFrame = new JFrame("Workbench");
		// The list follows the clipboard
		for (ClipboardItem item : Core.getInstance().getClipboard().getItems())
			this.items.addElement(item);
		Core.getInstance().getClipboard().addClipboardListener(new ClipboardListener() {
			public void elementAdded(ClipboardItem item) {
				items.addElement(item);
			}

			public void elementRemoved(ClipboardItem item) {
				items.removeElement(item);
			}
		});
		// Each operation's menu item is enabled as the core says when the menu opens
		this.operations.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				for (Component c : operations.getMenuComponents()) {
					JMenuItem item = (JMenuItem) c;
					item.setEnabled(Core.getInstance().isOperationEnabled(item.getActionCommand()));
				}
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(this.operations);
		this.mainFrame.setJMenuBar(menuBar);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				new JScrollPane(new JList<ClipboardItem>(this.items)), this.views);
		split.setDividerLocation(200);
		this.mainFrame.add(split);
		this.mainFrame.setSize(1100, 700);
	}

	public JFrame getMainFrame() {
		return this.mainFrame;
	}

	public void error(Throwable error) {
		System.err.println("Error: " + error);
		error.printStackTrace();
	}

	/**
	 * Opens a view in a new tab of the main window
	 */
	public void showView(String title, Component view) {
		this.views.addTab(title, view);
		this.views.setSelectedComponent(view);
	}

	/**
	 * Adds an operation to the menu; the listener hears its item's action
	 */
	public void addOperation(OperationDefinition<?> operation, ActionListener listener) {
		JMenuItem item = new JMenuItem(operation.getName());
		item.setActionCommand(operation.getID());
		item.addActionListener(listener);
		this.operations.add(item);
	}
}
