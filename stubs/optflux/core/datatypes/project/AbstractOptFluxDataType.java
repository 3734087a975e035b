/* Stand-in for the host application's base of named, observable datatypes. */
package optflux.core.datatypes.project;

import java.io.Serializable;
import java.util.Observable;

public abstract class AbstractOptFluxDataType extends Observable implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public AbstractOptFluxDataType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
