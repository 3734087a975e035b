package valtator.datatypes;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import java.io.Serializable;

/**
 * Output of an EFM computation: the options used and the log of the EFM library
 */
@Datatype(structure=Structure.SIMPLE, renamed=false)
public class EFMOutput implements Serializable {

	/**
	 * To satisfy polymorphic and/or (de)serialization mechanisms
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The options and the log, as shown
	 */
	private String output;

	/**
	 * Class Constructor
	 * @param output The options used and the log of the computation
	 */
	public EFMOutput(String output) {
		// The compute operation stores the options, then a blank line, then the log, all as one
		// string
		this.output = output;
	}

	public String getOutput() {
		return output;
	}
}
