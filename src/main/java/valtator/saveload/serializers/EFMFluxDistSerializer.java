/*
 * Saves, loads and deletes EFM flux distributions as serialized structure files in the project's
 * data type folder of the workspace. save stores the flux value list and the name under the keys
 * FLUXES and ID. load rebuilds the distribution from the objects that those keys map to, plus the
 * owner project of the model box. putInProject loads a file and registers the result under the
 * list name. remove deletes the file at the path that save writes to.
 */
package valtator.saveload.serializers;

import valtator.datatypes.EFMFluxDistribution;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import metabolic.simulation.components.FluxValueMap;

import optflux.core.datatypes.model.ModelBox;
import optflux.core.datatypes.project.InvalidElementListException;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;
import optflux.core.operations.GenericOperation;
import optflux.core.saveloadproject.SaveLoadManager;
import optflux.core.saveloadproject.SerializeOptFluxStructure;
import optflux.core.saveloadproject.abstractions.AbstractBinSerializer;
import optflux.core.saveloadproject.serializers.UnsuportedModelTypeException;

import utilities.io.FileUtils;

/**
 * Serializer of EFM flux distributions.
 * 
 */
public class EFMFluxDistSerializer extends AbstractBinSerializer<EFMFluxDistribution>{
	
	private static final String SUFIX = "EFMFLUX";
	
	private static final String FLUXES = "FLUXES";
	private static final String ID = "ID";
	
	@Override
	public void save(EFMFluxDistribution obj) throws Exception {
		
		
		String projectId = obj.getOwnerProject().getProjectFolderName();
		
	
		// The path is relative and begins with a separator; the workspace is put in front of it at
		// save time, giving workspace/project/datatype folder/EFMFLUX.<converted name>.ss.
		String file = SaveLoadManager.SYSTEM_SEPARATOR +
		 projectId
		 + SaveLoadManager.SYSTEM_SEPARATOR +
		  SaveLoadManager.BASE_DATATYPE_FOLDER
		  + SaveLoadManager.SYSTEM_SEPARATOR + 
		  getSufix()+"."+ convertName(obj.getName()) + ".ss";
		 
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.createEmptyStructure();
		
		ss.putContainedField(FLUXES, obj.getFluxValueList());
		
		ss.putContainedField(ID,obj.getName());
		
		SerializeOptFluxStructure.saveSerializedStructure(getWorkspace() + file, ss);
		
	}

	@Override
	public EFMFluxDistribution load(File file,
			Map<String, Object> dependetObjects) throws IOException,
			ClassNotFoundException, UnsuportedModelTypeException {
		
		// The structure yields only the UIDs of its fields, and the values themselves are looked
		// up in dependetObjects.
		SerializeOptFluxStructure ss = SerializeOptFluxStructure.loadStructure(file.getAbsolutePath());
		
		
		// dependetObjects must hold the model box under MODEL_BOX, because the owner project is
		// taken from it.
		ModelBox<?> modelBox = (ModelBox<?>) dependetObjects.get(SaveLoadManager.MODEL_BOX);
		
		Project ownerProject = modelBox.getOwnerProject();
		
		FluxValueMap fluxes = (FluxValueMap) dependetObjects.get(ss.getUID(FLUXES));
		String id = (String) dependetObjects.get(ss.getUID(ID));
		
		
		EFMFluxDistribution fd = new EFMFluxDistribution(id, fluxes, ownerProject);
		
		return fd;
		
	}

	@Override
	public void remove(EFMFluxDistribution obj) {
		
		Project proj = obj.getOwnerProject();
		String projectId = proj.getProjectFolderName();
		// The path is built from the same parts as in save, so remove deletes the file that save
		// wrote.
		String folder = getWorkspace() + SaveLoadManager.SYSTEM_SEPARATOR + projectId
				+ SaveLoadManager.SYSTEM_SEPARATOR + SaveLoadManager.BASE_DATATYPE_FOLDER
				+ SaveLoadManager.SYSTEM_SEPARATOR + getSufix()+"."+ convertName(obj.getName()) + ".ss";
		FileUtils.remove(folder);
		
	}
	

	public String getListName() {
		return "Flux Distributions";
	}

	public void putInProject(Project p, File file,
			Map<String, Object> dependetObjects) {
		// If load throws, the trace is printed and res stays null, so nothing is added to the
		// project.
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
		if(res != null)
		{
			try {
				// The loaded distribution is listed in the project under getListName, the same
				// name used for every flux distribution.
				GenericOperation.addAnalysisResult(p, EFMFluxDistribution.class, res, getListName());
			} catch (InvalidElementListException e) {
				e.printStackTrace();
			}
		}
		
	}

	public String getSufix() {
		return SUFIX;
	}

}
