/* Stand-in for the EFM library's metabolic network: its internal stoichiometry and the reversibility of its reactions. */
package ch.javasoft.metabolic;

public interface MetabolicNetwork {

	/* Rows are internal metabolites, columns reactions */
	double[][] getStoichiometricMatrix();

	boolean[] getReversibilities();
}
