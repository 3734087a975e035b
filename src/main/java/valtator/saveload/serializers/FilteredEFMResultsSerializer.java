/*
 * Writes one filtered elementary-mode result to a structure file inside its original result's
 * folder in the workspace. save builds the path from the original result's owner project and name,
 * numbers the file by the result's place in the original's filtered list, and stores four fields
 * under fixed keys. Of the overridden methods, only save writes anything; the others return or
 * hand back null.
 */
package valtator.saveload.serializers;

import valtator.datatypes.FilteredEFMResults;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import optflux.core.datatypes.project.Project;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;
import optflux.core.saveloadproject.serializers.UnsuportedModelTypeException;

public class FilteredEFMResultsSerializer extends
		AbstractBinSerializer<FilteredEFMResults> {

	/**
	 * Keys under which fields are stored in the structure; anything reading these files must use
	 * the same strings.
	 */
	private static final String ORIGINALRES = "ORIGINALRESULT";
	private static final String INFOS = "INFOS";
	private static final String YIELDS = "YIELDS";
	private static final String EXTERNALSFIL  = "EXTERNAL_FILTERS";
	private static final String FILTERS = "FILTERS";
	
	
	public FilteredEFMResultsSerializer() {
		super();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void save(FilteredEFMResults obj) throws Exception {
		String projectId = obj.getOriginalResult().getOwnerProject().getProjectFolderName();
		// Layout is workspace/project/base datatype folder/EFMRes.<name>.fl/Filtered_EFMs, so an
		// original result named run1 gives a folder ending in EFMRes.run1.fl/Filtered_EFMs.
		String filtersDir = this.getWorkspace() + SaveLoadManager.SYSTEM_SEPARATOR +
		projectId + SaveLoadManager.SYSTEM_SEPARATOR +
		SaveLoadManager.BASE_DATATYPE_FOLDER + 
		SaveLoadManager.SYSTEM_SEPARATOR +
		"EFMRes" + "." +
		obj.getOriginalResult().getName() + ".fl" +
		SaveLoadManager.SYSTEM_SEPARATOR + 
		"Filtered_EFMs";

		System.out.println(filtersDir);
		
		// The file number is the result's place among its original result's filtered results: the
		// third becomes Filter2.ss, so saving it again writes over the same file.
		int filterNumber = obj.getOriginalResult().getFilteredResults().indexOf(obj);
		// If the result is not in its original's filtered list, indexOf gives -1 and the name
		// becomes Filter-1.ss.
		String file = filtersDir + SaveLoadManager.SYSTEM_SEPARATOR + "Filter" + filterNumber + ".ss";
		
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
		ss.putContainedField(INFOS, obj.getInfo());
		ss.putContainedField(YIELDS, obj.getYields());
		ss.putContainedField(EXTERNALSFIL, obj.getExternals());

		ss.putContainedField(FILTERS, obj.getFilters());
						
		SerializeOptFluxStructure.saveSerializedStructure(file, ss);
	}

	@Override
	public void putInProject(Project p, File file,
			Map<String, Object> dependetObjects) {
		return;
	}

	@Override
	public FilteredEFMResults load(File file, Map<String, Object> dependetObjects)
			throws IOException, ClassNotFoundException,
			UnsuportedModelTypeException {
		return null;
	}

	@Override
	public void remove(FilteredEFMResults obj) {
	}

	@Override
	public String getListName() {
		return null;
	}

	@Override
	public String getSufix() {
		return null;
	}
}
