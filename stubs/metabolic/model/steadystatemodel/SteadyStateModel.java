/* Stand-in for the model library's steady-state model, built from its metabolites, reactions and matrix. */
package metabolic.model.steadystatemodel;

import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;

import java.util.List;

import utilities.datastructures.map.indexedhashmap.IndexedHashMap;

public class SteadyStateModel implements ISteadyStateModel {

	private IndexedHashMap<String, Metabolite> metabolites = new IndexedHashMap<String, Metabolite>();
	private IndexedHashMap<String, Reaction> reactions = new IndexedHashMap<String, Reaction>();
	private StoichiometricMatrix matrix;

	/**
	 * @param stoich one row per metabolite and one column per reaction, in the order of the lists
	 */
	public SteadyStateModel(List<Metabolite> metabolites, List<Reaction> reactions, double[][] stoich) {
		for (Metabolite m : metabolites)
			this.metabolites.put(m.getId(), m);
		for (Reaction r : reactions)
			this.reactions.put(r.getId(), r);
		this.matrix = new StoichiometricMatrix(stoich);
	}

	public String getMetaboliteId(int index) {
		return this.metabolites.getKeyAt(index);
	}

	public Metabolite getMetabolite(int index) {
		return this.metabolites.getValueAt(index);
	}

	public IndexedHashMap<String, Metabolite> getMetabolites() {
		return this.metabolites;
	}

	public IndexedHashMap<String, Reaction> getReactions() {
		return this.reactions;
	}

	public Reaction getReaction(int index) {
		return this.reactions.getValueAt(index);
	}

	public StoichiometricMatrix getStoichiometricMatrix() {
		return this.matrix;
	}
}
