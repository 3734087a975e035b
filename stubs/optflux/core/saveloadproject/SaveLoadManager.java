/*
 * Stand-in for the host application's save and load of projects: the serializer registered for each
 * class and the workspace folder. It also does the host's part of saving and loading a whole project.
 */
package optflux.core.saveloadproject;

import es.uvigo.ei.aibench.core.datatypes.annotation.ListElements;

import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;

import utilities.io.FileUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaveLoadManager {

	public static final String SYSTEM_SEPARATOR = File.separator;
	public static final String BASE_DATATYPE_FOLDER = "datatypes";
	/* Key of the project's model box among a load's dependent objects */
	public static final String MODEL_BOX = "MODEL_BOX";

	private static SaveLoadManager instance = new SaveLoadManager();

	private Map<Class<?>, AbstractBinSerializer<?>> serializers = new LinkedHashMap<Class<?>, AbstractBinSerializer<?>>();
	private String workspace = System.getProperty("user.dir") + SYSTEM_SEPARATOR + "workspace";

	public static SaveLoadManager getInstance() {
		return instance;
	}

	public void registSerializator(Class<?> c, AbstractBinSerializer<?> serializer) {
		this.serializers.put(c, serializer);
	}

	public AbstractBinSerializer<?> getSerializer(Class<?> c) {
		return this.serializers.get(c);
	}

	public String getWorkspace() {
		return this.workspace;
	}

	public void setWorkspace(String workspace) {
		this.workspace = workspace;
	}

	/**
	 * Saves every result of the project anew with the serializer registered for its class
	 */
	public void saveProject(Project project) throws Exception {
		FileUtils.remove(this.getProjectFolder(project));
		for (List<IAnalysisResult> list : project.getAnalysisResults().values())
			for (IAnalysisResult result : list)
				this.save(result);
	}

	/**
	 * The elements of a LIST datatype are saved after it
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void save(Object obj) throws Exception {
		AbstractBinSerializer serializer = this.serializers.get(obj.getClass());
		if (serializer == null)
			return;
		serializer.save(obj);
		for (Method m : obj.getClass().getMethods())
			if (m.isAnnotationPresent(ListElements.class))
				for (Object element : (Collection<?>) m.invoke(obj))
					this.save(element);
	}

	/**
	 * Hands each file of the project's folder to the serializer whose suffix starts its name. The
	 * dependent objects are the saved structure's contained values and the project's model box; a
	 * folder keeps its structure in the .ss file of its own name.
	 */
	public void loadProject(Project project) throws Exception {
		File[] files = new File(this.getProjectFolder(project)).listFiles();
		if (files == null)
			return;
		Arrays.sort(files);
		for (File file : files)
			for (AbstractBinSerializer<?> serializer : this.serializers.values())
				if (serializer.getSufix() != null && file.getName().startsWith(serializer.getSufix() + ".")) {
					String ss = file.isDirectory() ? file.getPath() + SYSTEM_SEPARATOR
							+ file.getName().replaceAll("\\.fl$", ".ss") : file.getPath();
					Map<String, Object> dependent = new HashMap<String, Object>(
							SerializeOptFluxStructure.loadStructure(ss).getContained());
					dependent.put(MODEL_BOX, project.getModelBox());
					serializer.putInProject(project, file, dependent);
				}
	}

	private String getProjectFolder(Project project) {
		return this.workspace + SYSTEM_SEPARATOR + project.getProjectFolderName() + SYSTEM_SEPARATOR
				+ BASE_DATATYPE_FOLDER;
	}
}
