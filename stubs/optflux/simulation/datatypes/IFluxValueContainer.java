/* Stand-in for the host application's holder of a flux distribution. */
package optflux.simulation.datatypes;

import metabolic.simulation.components.FluxValueMap;

public interface IFluxValueContainer {

	FluxValueMap getFluxValueList();
}
