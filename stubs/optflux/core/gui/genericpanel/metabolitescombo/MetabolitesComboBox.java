/* Stand-in for the host application's combo of a model's metabolite ids. */
package optflux.core.gui.genericpanel.metabolitescombo;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import metabolic.model.steadystatemodel.ISteadyStateModel;

public class MetabolitesComboBox extends JComboBox<String> {

	private static final long serialVersionUID = 1L;

	private boolean onlyExternal = false;

	public void setOnlyExternal(boolean onlyExternal) {
		this.onlyExternal = onlyExternal;
	}

	/**
	 * Lists the model's metabolite ids in model order, only the boundary-condition ones when only
	 * external
	 */
	public void updateComboModel(ISteadyStateModel model) {
		Vector<String> ids = new Vector<String>();
		for (int i = 0; i < model.getMetabolites().size(); i++)
			if (!this.onlyExternal || model.getMetabolite(i).isBoundaryCondition())
				ids.add(model.getMetaboliteId(i));
		this.setModel(new DefaultComboBoxModel<String>(ids));
	}
}
