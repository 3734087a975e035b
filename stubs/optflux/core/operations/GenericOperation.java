/* Stand-in for the host application's helpers that keep a project's analysis results. */
package optflux.core.operations;

import es.uvigo.ei.aibench.core.Core;

import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;

import java.util.List;

public class GenericOperation {

	/**
	 * Appends the result to the project's list of that name and puts it on the clipboard
	 */
	public static void addAnalysisResult(Project project, Class<?> c, IAnalysisResult result, String listName)
			throws InvalidElementListException {
		project.getAnalysisResults(listName).add(result);
		Core.getInstance().getClipboard().putItem(result, result.getName());
	}

	/**
	 * Counts the project's results that are instances of c
	 */
	public static int getNumAnalysisResult(Project project, Class<?> c) {
		int n = 0;
		for (List<IAnalysisResult> list : project.getAnalysisResults().values())
			for (IAnalysisResult result : list)
				if (c.isInstance(result))
					n++;
		return n;
	}
}
