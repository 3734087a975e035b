/* Stand-in for the host application's simulation result. */
package optflux.core.datatypes.project.interfaces;

public interface ISimulationResult {

	Class<?> getByClass();

	String getName();
}
