/* Stand-in for the host application's base of the serializers of a datatype. */
package optflux.core.saveloadproject.abstractions;

import optflux.core.datatypes.project.Project;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.serializers.UnsuportedModelTypeException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class AbstractBinSerializer<T> {

	public abstract void save(T obj) throws Exception;

	public abstract T load(File file, Map<String, Object> dependentObjects)
			throws IOException, ClassNotFoundException, UnsuportedModelTypeException;

	public abstract void remove(T obj);

	public abstract void putInProject(Project p, File file, Map<String, Object> dependentObjects);

	public abstract String getListName();

	public abstract String getSufix();

	public String getWorkspace() {
		return SaveLoadManager.getInstance().getWorkspace();
	}

	/**
	 * The name with the characters that a file name can't hold replaced by '_'
	 */
	public String convertName(String name) {
		return name.replaceAll("[\\\\/:*?\"<>|]", "_");
	}
}
