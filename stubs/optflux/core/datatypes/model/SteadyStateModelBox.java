/* Stand-in for the host application's box of a steady-state model. */
package optflux.core.datatypes.model;

import metabolic.model.steadystatemodel.ISteadyStateModel;

import optflux.core.datatypes.project.Project;

public class SteadyStateModelBox extends ModelBox<ISteadyStateModel> {

	public SteadyStateModelBox(ISteadyStateModel model, Project owner) {
		super(model, owner);
	}
}
