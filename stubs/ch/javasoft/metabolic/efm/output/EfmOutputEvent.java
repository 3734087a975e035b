/* Stand-in for the EFM library's output event: before the modes, one mode, or after them. */
package ch.javasoft.metabolic.efm.output;

import ch.javasoft.metabolic.FluxDistribution;

public class EfmOutputEvent {

	public enum Kind {
		PRE_OUTPUT, EFM_OUT, POST_OUTPUT;
	}

	private Kind kind;
	private FluxDistribution efm;

	public EfmOutputEvent(Kind kind, FluxDistribution efm) {
		this.kind = kind;
		this.efm = efm;
	}

	public Kind getKind() {
		return this.kind;
	}

	public FluxDistribution getEfm() {
		return this.efm;
	}
}
