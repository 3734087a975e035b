/* Stand-in for the model library's metabolite: an id, and whether it is a boundary condition (external). */
package metabolic.model.components;

public class Metabolite {

	private String id;
	private boolean boundaryCondition;

	public Metabolite(String id, boolean boundaryCondition) {
		this.id = id;
		this.boundaryCondition = boundaryCondition;
	}

	public String getId() {
		return this.id;
	}

	public boolean isBoundaryCondition() {
		return this.boundaryCondition;
	}
}
