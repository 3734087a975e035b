package valtator.datatypes;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import java.io.Serializable;

/**
 * A set of elementary modes with the names of their reactions
 */
@Datatype(structure=Structure.SIMPLE, renamed=false)
public class ElementaryModes implements Serializable {

    /**
     * To satisfy polymorphic and/or (de)serialization mechanisms
     */
	private static final long serialVersionUID = 1L;
	/**
	 * Reaction weights, one row per elementary mode
	 */
	private double[][] ems;
	/**
	 * Array with reaction names
	 */
	private String[] reactionNames;


	/**
	 * Class Constructor
	 * @param ems Reaction weights for this object
	 * @param names Names of the reactions involved
	 */
	public ElementaryModes(double[][] ems, String[] names) {
		// Both arrays are kept by reference. Nothing checks that the name count matches the column
		// count of ems.
		this.ems=ems;
		this.reactionNames=names;
	}

	public double[][] getEms() {
		return ems;
	}

	public void setEms(double[][] ems) {
		this.ems = ems;
	}

	public String[] getReactionNames() {
		return reactionNames;
	}

	public void setReactionNames(String[] reactionNames) {
		this.reactionNames = reactionNames;
	}
	/**
	 * A null array counts as zero modes. Otherwise each row is one mode, so a 3x10 array gives 3.
	 */
	public int getNumberOfModes(){
		if (ems!=null)
			return ems.length;
		else return 0;
	}
}
