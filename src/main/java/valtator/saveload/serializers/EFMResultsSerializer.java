package valtator.saveload.serializers;

import valtator.datatypes.EFMOutput;
import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.filters.FilteringOptionsEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;
import optflux.core.operations.GenericOperation;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;
import optflux.core.saveloadproject.serializers.UnsuportedModelTypeException;

import utilities.datastructures.map.MapUtils;
import utilities.datastructures.map.indexedhashmap.IndexedHashMap;
import utilities.io.FileUtils;

/**
 * Serializer of EFM results.
 * 
 */
public class EFMResultsSerializer extends AbstractBinSerializer<EFMResults> {

	private static final String SUFIX = "EFMRes";

	private static final String NAME = "NAME";

	// EFM tool output files:EMS, Callbacks and Reltable
	private static final String EMSFILE = "EMSFILE";
	private static final String CONVSFILE = "CONVSFILE";
	private static final String TABFILE = "RELTABLEFILE";

	// Model external metabolites
	private static final String EXTERNALS = "EXTERNALS";

	// Number of modes
	private static final String NMODES = "NUMMODES";

	// Number of conversions (callbacks)
	private static final String NCONV = "NUMCONVERSIONS";

	// EFMOutput corresponds to the output of EFM tool
	private static final String EFMOUT = "EFMOUTPUT";

	// Filtered EFMs variables
	private static final String INFOS = "INFOS";
	private static final String YIELDS = "YIELDS";
	private static final String EXTERNALSFIL = "EXTERNAL_FILTERS";
	private static final String FILTERS = "FILTERS";

	@Override
	public void save(EFMResults obj) throws Exception {
		String projectId = obj.getOwnerProject().getProjectFolderName();
		// The layout is workspace/project/base folder//EFMRes.<name>.fl/ and uses the raw name.
		// remove builds the same folder and must stay in step.
		String dir = getWorkspace() + SaveLoadManager.SYSTEM_SEPARATOR + projectId
				+ SaveLoadManager.SYSTEM_SEPARATOR + SaveLoadManager.BASE_DATATYPE_FOLDER
				+ SaveLoadManager.SYSTEM_SEPARATOR + SaveLoadManager.SYSTEM_SEPARATOR + getSufix() + "."
				+ obj.getName() + ".fl" + SaveLoadManager.SYSTEM_SEPARATOR;
		
		// The structure file lives inside the .fl folder, which is where fileTransformation looks
		// for it when loading.
		String file = dir + getSufix() + "." + convertName(obj.getName()) + ".ss";
                // Special folder to store filtered EFMs
        String filtersDir = dir + "Filtered_EFMs";

		// load lists this folder without a check, so save always creates it, even when there are
		// no filtered results.
		FileUtils.createFoldersFromPath(filtersDir);
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
		ss.putContainedField(NAME, obj.getName());

		// replace callbacks file
		File convsFile = new File(obj.getConvsFile());
		String convsFileName = convsFile.getName();
		String newConvsFile = dir + SaveLoadManager.SYSTEM_SEPARATOR + convsFileName;
		// The file is copied first, then obj is repointed, then the original is deleted, so the
		// data always exists in at least one place. Afterwards obj points at the copy inside dir.
		// A file that an earlier save already moved into dir is left where it is.
		if (isElsewhere(convsFile, newConvsFile)) {
			FileUtils.copyFile(obj.getConvsFile(), newConvsFile);
			obj.setConvsFile(newConvsFile);

			FileUtils.delete(convsFile);
		}

		// replace Ems file
		File emsfile = new File(obj.getEmsFile());
		String emsFileName = emsfile.getName();
		String nEmsFile = dir + SaveLoadManager.SYSTEM_SEPARATOR + emsFileName;
		if (isElsewhere(emsfile, nEmsFile)) {
			FileUtils.copyFile(obj.getEmsFile(), nEmsFile);
			obj.setEmsFile(nEmsFile);
			FileUtils.delete(emsfile);
		}

		// replace relational table file
		File relTabfile = new File(obj.getRelTableFile());
		String relFileName = relTabfile.getName();
		String newRelFile = dir + SaveLoadManager.SYSTEM_SEPARATOR + relFileName;
		if (isElsewhere(relTabfile, newRelFile)) {
			FileUtils.copyFile(obj.getRelTableFile(), newRelFile);
			obj.setRelTableFile(newRelFile);
			FileUtils.delete(relTabfile);
		}

		// Set the properties of the EFMs object
		ss.putContainedField(CONVSFILE, newConvsFile);
		ss.putContainedField(EMSFILE, nEmsFile);
		ss.putContainedField(TABFILE, newRelFile);
		ss.putContainedField(NMODES, obj.getNumModes());
		ss.putContainedField(NCONV, obj.getNumConversions());
		ss.putContainedField(EXTERNALS, obj.getExternals());
		ss.putContainedField(EFMOUT, obj.getOutput());

		SerializeOptFluxStructure.saveSerializedStructure(file, ss);
	}

	@Override
	public EFMResults load(File file, Map<String, Object> dependetObjects) throws IOException,
			ClassNotFoundException, UnsuportedModelTypeException {

		MapUtils.prettyPrint(dependetObjects, "\t");
		System.out.println("Load File " + file);

		// file is the .fl folder; the structure is read from the .ss file inside it.
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(fileTransformation(file));

		System.out.println("\n\n" + ss.getUID(NMODES));
		System.out.println(ss.getUID(NAME));
		System.out.println(ss.getUID(NCONV));

		ModelBox<?> modelBox = (ModelBox<?>) dependetObjects.get(SaveLoadManager.MODEL_BOX);
		String name = (String) dependetObjects.get(ss.getUID(NAME));

		// EMS files (EMS, Reltable, Callbacks)
		String emsFile = (String) dependetObjects.get(ss.getUID(EMSFILE));
		String convsFile = (String) dependetObjects.get(ss.getUID(CONVSFILE));
		String tableFile = (String) dependetObjects.get(ss.getUID(TABFILE));
		// Model metabolite IDs that are external
		ArrayList<Integer> externals = (ArrayList<Integer>) dependetObjects.get(ss.getUID(EXTERNALS));
		// Number of EFMs
		int numModes = (Integer) dependetObjects.get(ss.getUID(NMODES));
		// Number of conversions
		int numConvs = (Integer) dependetObjects.get(ss.getUID(NCONV));
		// Output stream of EFM tool
		EFMOutput output = (EFMOutput) dependetObjects.get(ss.getUID(EFMOUT));

		EFMResults efmres = new EFMResults(name, emsFile, convsFile, tableFile, modelBox.getOwnerProject(),
				externals, numModes, numConvs, output);

		String filePath = file.getAbsolutePath();
		filePath = filePath + SaveLoadManager.SYSTEM_SEPARATOR + "Filtered_EFMs";

		File folder = new File(filePath);

		// Each FilterN.ss in Filtered_EFMs is read as one filtered result structure and added to
		// efmres, in the order FilteredEFMResultsSerializer numbered them.
		for (int n = 0; n < folder.listFiles().length; n++) 
        {
			File fileInDir = new File(folder, "Filter" + n + ".ss");
			SerializeOptFluxStructure filterSS = SerializeOptFluxStructure.loadStructure(fileInDir.getAbsolutePath());
			// Filtered structures are read from their own contained map, unlike the main fields,
			// which come through dependetObjects.
			Map<String, Object> contained = filterSS.getContained();

			IndexedHashMap<Integer, String[]> info = (IndexedHashMap<Integer, String[]>) contained.get(filterSS
					.getUID(INFOS));
			IndexedHashMap<Integer, Double> yields = (IndexedHashMap<Integer, Double>) contained.get(filterSS
					.getUID(YIELDS));
			ArrayList<String> filter_ext = (ArrayList<String>) contained.get(filterSS.getUID(EXTERNALSFIL));
			IndexedHashMap<String, FilteringOptionsEnum> filters = (IndexedHashMap<String, FilteringOptionsEnum>) contained.get(filterSS
					.getUID(FILTERS));

			FilteredEFMResults fefm = new FilteredEFMResults(modelBox.getOwnerProject(), efmres, info, yields,
					filter_ext, filters);

			efmres.addFilteredResult(fefm);
		}

		return efmres;
	}

	/**
	 * Whether the file is not already the one at the target path, so that save has to move it there
	 */
	private static boolean isElsewhere(File file, String target) throws IOException {
		return !file.getCanonicalFile().equals(new File(target).getCanonicalFile());
	}

	protected String fileTransformation(File f) {
		// A trailing ".fl" becomes ".ss", so folder EFMRes.run.fl gives
		// EFMRes.run.fl/EFMRes.run.ss.
		String ssName = f.getName().replaceAll(".fl$", ".ss");
		return f.getAbsolutePath() + SaveLoadManager.SYSTEM_SEPARATOR + ssName;
	}

	@Override
	public void remove(EFMResults obj) {
		String projectId = obj.getOwnerProject().getProjectFolderName();
		String dir = getWorkspace() + SaveLoadManager.SYSTEM_SEPARATOR + projectId
				+ SaveLoadManager.SYSTEM_SEPARATOR + SaveLoadManager.BASE_DATATYPE_FOLDER
				+ SaveLoadManager.SYSTEM_SEPARATOR + SaveLoadManager.SYSTEM_SEPARATOR + getSufix() + "."
				+ obj.getName() + ".fl" + SaveLoadManager.SYSTEM_SEPARATOR;
		// Deleting the folder also removes the copied EFM files and every saved filtered result.
		FileUtils.remove(dir);
	}

	public String getListName() {
		return "Elementary Modes";
	}

	public void putInProject(Project p, File file, Map<String, Object> dependetObjects) {
		IAnalysisResult res = null;
		try {
			res = load(file, dependetObjects);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (UnsuportedModelTypeException e) {
			e.printStackTrace();
		}
		try {
			// If the load failed, res is null and nothing is added.
			if (res != null)
				GenericOperation.addAnalysisResult(p, EFMResults.class, res, getListName());
		} catch (InvalidElementListException e) {
			e.printStackTrace();
		}

	}

	public String getSufix() {
		return SUFIX;
	}

}
