/* Stand-in for the model library's stoichiometric matrix: rows are metabolites, columns reactions. */
package metabolic.model.steadystatemodel;

public class StoichiometricMatrix {

	private double[][] values;

	public StoichiometricMatrix(double[][] values) {
		this.values = values;
	}

	public double[] getColumn(int col) {
		double[] column = new double[this.values.length];
		for (int i = 0; i < column.length; i++)
			column[i] = this.values[i][col];
		return column;
	}
}
