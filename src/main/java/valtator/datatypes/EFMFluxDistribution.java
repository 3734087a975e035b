package valtator.datatypes;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import metabolic.simulation.components.FluxValueMap;

import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;
import optflux.simulation.datatypes.IFluxValueContainer;

/**
 * A class encapsulating a {@link FluxValueMap}
 */
 @Datatype( structure=Structure.SIMPLE,namingMethod="getName",setNameMethod="setName")
public class EFMFluxDistribution extends AbstractOptFluxDataType implements IAnalysisResult, IFluxValueContainer {
	
	protected Project owner;
	protected FluxValueMap fluxMap=null;
	/**
	 * Class Constructor
	 * @param name Name for the object
	 * @param fluxMap The structure containing the flux values
	 * @param owner The Project that owns this object
	 */
	public EFMFluxDistribution(String name, FluxValueMap fluxMap,Project owner) {
		super(name);
		// The map is kept by reference and may be null. Changes the caller makes to it later show
		// through getFluxValueList.
		this.fluxMap=fluxMap;
		this.owner=owner;
	}

	public FluxValueMap getFluxValueList() {
		return fluxMap;
	}

	@Override
	public Class<?> getByClass() {
		// Reports the IFluxValueContainer interface rather than this concrete class, so the object
		// is classed as a generic flux value container.
		return IFluxValueContainer.class;
	}

	@Override
	public Project getOwnerProject() {return this.owner;}


	/**
	 * The owner can be swapped after construction. getOwnerProject always returns the latest one
	 * set here.
	 */
	public void setOwner(Project owner) {
		this.owner=owner;
	}
	

	
}
