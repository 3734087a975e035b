/* Stand-in for the model library's reaction types. */
package metabolic.model.components.enums;

public enum ReactionType {
	DRAIN, INTERNAL;
}
