/*
 * Stand-in for the EFM library's configuration entry: installs the implementation that
 * ElementaryFluxModes answers and records the options in the library's log. Compression, adjacency
 * method and row ordering change only the speed of the real library, so the modes do not depend
 * on them here.
 */
package ch.javasoft.metabolic.efm.config;

import ch.javasoft.metabolic.compress.CompressionMethod;
import ch.javasoft.metabolic.efm.DoubleDescriptionImpl;
import ch.javasoft.metabolic.efm.ElementaryFluxModes;

import java.util.Arrays;
import java.util.logging.Logger;

public class Config {

	public static void initForJUnitTest(String adjacencyMethod, String rowOrdering, CompressionMethod[] compression,
			boolean preprocessDuplicates, Arithmetic arithmetic) {
		Logger.getLogger("ch.javasoft.metabolic.efm").info("adjacency method: " + adjacencyMethod
				+ ", row ordering: " + rowOrdering + ", compression: " + Arrays.toString(compression)
				+ ", preprocess duplicates: " + preprocessDuplicates + ", arithmetic: " + arithmetic);
		ElementaryFluxModes.setImpl(new DoubleDescriptionImpl());
	}
}
