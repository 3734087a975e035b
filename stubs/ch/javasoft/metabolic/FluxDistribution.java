/* Stand-in for the EFM library's flux distribution: one rate per reaction of the network. */
package ch.javasoft.metabolic;

public class FluxDistribution {

	private double[] rates;

	public FluxDistribution(double[] rates) {
		this.rates = rates;
	}

	public double[] getDoubleRates() {
		return this.rates;
	}
}
