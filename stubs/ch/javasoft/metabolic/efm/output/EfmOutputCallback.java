/* Stand-in for the EFM library's receiver of the computed modes. */
package ch.javasoft.metabolic.efm.output;

public interface EfmOutputCallback {

	CallbackGranularity getGranularity();

	void callback(EfmOutputEvent evt);

	boolean allowLoggingDuringOutput();
}
