/* Stand-in for the model library's steady-state model: metabolites, reactions and the stoichiometric matrix. */
package metabolic.model.steadystatemodel;

import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;

import utilities.datastructures.map.indexedhashmap.IndexedHashMap;

public interface ISteadyStateModel {

	String getMetaboliteId(int index);

	Metabolite getMetabolite(int index);

	/* Metabolites by id, in model order */
	IndexedHashMap<String, Metabolite> getMetabolites();

	/* Reactions by id, in model order */
	IndexedHashMap<String, Reaction> getReactions();

	Reaction getReaction(int index);

	/* Rows are metabolites, columns reactions, in model order */
	StoichiometricMatrix getStoichiometricMatrix();
}
