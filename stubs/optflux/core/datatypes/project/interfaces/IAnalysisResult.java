/* Stand-in for the host application's analysis result of a project. */
package optflux.core.datatypes.project.interfaces;

import optflux.core.datatypes.project.Project;

public interface IAnalysisResult {

	Project getOwnerProject();

	Class<?> getByClass();

	String getName();
}
