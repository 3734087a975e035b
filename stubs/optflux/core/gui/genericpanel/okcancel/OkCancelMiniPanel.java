/* Stand-in for the host application's panel of an OK and a Cancel button. */
package optflux.core.gui.genericpanel.okcancel;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * An OK and a Cancel button with fixed action commands, each passing clicks to the listeners
 * callers add.
 */
public class OkCancelMiniPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");

	public OkCancelMiniPanel() {
		this.okButton.setActionCommand("okButtonActionCommand");
		this.cancelButton.setActionCommand("cancelButtonActionCommand");
		this.add(this.okButton);
		this.add(this.cancelButton);
	}

	public void addOkButtonActionListener(ActionListener l) {
		this.okButton.addActionListener(l);
	}

	public void addCancelButtonActionListener(ActionListener l) {
		this.cancelButton.addActionListener(l);
	}
}
