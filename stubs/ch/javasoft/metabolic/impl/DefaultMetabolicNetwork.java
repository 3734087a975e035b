/* Stand-in for the EFM library's network built from a stoichiometric matrix and reversibilities. */
package ch.javasoft.metabolic.impl;

import ch.javasoft.metabolic.MetabolicNetwork;

public class DefaultMetabolicNetwork implements MetabolicNetwork {

	private double[][] stoich;
	private boolean[] reversible;

	public DefaultMetabolicNetwork(double[][] stoich, boolean[] reversible) {
		this.stoich = stoich;
		this.reversible = reversible;
	}

	public double[][] getStoichiometricMatrix() {
		return this.stoich;
	}

	public boolean[] getReversibilities() {
		return this.reversible;
	}
}
