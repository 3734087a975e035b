/* Stand-in for the host application's project: a name (also its folder name), its model box and named lists of analysis results. */
package optflux.core.datatypes.project;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Project {

	private String name;
	private ModelBox<?> modelBox;
	private Map<String, List<IAnalysisResult>> results = new LinkedHashMap<String, List<IAnalysisResult>>();

	public Project(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String getProjectFolderName() {
		return this.name;
	}

	public ModelBox<?> getModelBox() {
		return this.modelBox;
	}

	public void setModelBox(ModelBox<?> modelBox) {
		this.modelBox = modelBox;
	}

	/**
	 * The project's lists of analysis results by list name
	 */
	public Map<String, List<IAnalysisResult>> getAnalysisResults() {
		return this.results;
	}

	/**
	 * The list of that name, made empty when it is new
	 */
	public List<IAnalysisResult> getAnalysisResults(String listName) {
		if (!this.results.containsKey(listName))
			this.results.put(listName, new ArrayList<IAnalysisResult>());
		return this.results.get(listName);
	}
}
