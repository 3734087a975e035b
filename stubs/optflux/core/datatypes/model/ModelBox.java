/* Stand-in for the host application's model box: a project's model; making one sets it as the project's. */
package optflux.core.datatypes.model;

import optflux.core.datatypes.project.Project;

public class ModelBox<T> {

	private T model;
	private Project owner;

	public ModelBox(T model, Project owner) {
		this.model = model;
		this.owner = owner;
		owner.setModelBox(this);
	}

	public T getModel() {
		return this.model;
	}

	public Project getOwnerProject() {
		return this.owner;
	}
}
