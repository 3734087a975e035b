/* Stand-in for the model library's reaction: an id, its reversibility and its type. */
package metabolic.model.components;

import metabolic.model.components.enums.ReactionType;

public class Reaction {

	private String id;
	private boolean reversible;
	private ReactionType type;

	public Reaction(String id, boolean reversible, ReactionType type) {
		this.id = id;
		this.reversible = reversible;
		this.type = type;
	}

	public String getId() {
		return this.id;
	}

	public boolean isReversible() {
		return this.reversible;
	}

	public ReactionType getType() {
		return this.type;
	}
}
