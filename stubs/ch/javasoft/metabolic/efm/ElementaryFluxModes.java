/* Stand-in for the EFM library's entry: the implementation that the configuration installed. */
package ch.javasoft.metabolic.efm;

import ch.javasoft.metabolic.MetabolicNetwork;
import ch.javasoft.metabolic.efm.output.EfmOutputCallback;

public class ElementaryFluxModes {

	public interface Impl {
		void calculateEfms(MetabolicNetwork network, EfmOutputCallback callback);
	}

	private static Impl impl;

	public static Impl getImpl() {
		if (impl == null)
			throw new IllegalStateException("The EFM library is not configured");
		return impl;
	}

	public static void setImpl(Impl implementation) {
		impl = implementation;
	}
}
