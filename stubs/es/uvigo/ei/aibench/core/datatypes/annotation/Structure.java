/* Stand-in for the host framework's datatype structures. */
package es.uvigo.ei.aibench.core.datatypes.annotation;

public enum Structure {
	SIMPLE, LIST;
}
