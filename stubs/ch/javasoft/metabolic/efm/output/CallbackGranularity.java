/* Stand-in for the EFM library's form of the modes handed to a callback. */
package ch.javasoft.metabolic.efm.output;

public enum CallbackGranularity {
	DoubleUncompressed;
}
