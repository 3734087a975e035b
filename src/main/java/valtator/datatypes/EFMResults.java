package valtator.datatypes;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.ListElements;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import java.io.Serializable;
import java.util.ArrayList;

import metabolic.model.steadystatemodel.ISteadyStateModel;

import optflux.core.datatypes.project.AbstractOptFluxDataType;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;

/**
 * Contains the general computed data resulting
 * from EFM Computation and/or Filtering.
 * Also contains a list of currently existing filtered results.
 */
@Datatype(structure=Structure.LIST, namingMethod ="getName", setNameMethod="setName")
public class EFMResults extends AbstractOptFluxDataType
    implements IAnalysisResult, Serializable{

	/**
     * General identifier for serialization and polymorphic purposes
     */
	private static final long serialVersionUID = 1L;
	/**
	 * Name of the file containing elementary modes information
	 */
	private String emsFile;
	/**
	 * Name of the file containing conversions information
	 */
	private String convsFile;
	/**
	 * Name of the file containing relative rates table
	 */
	private String relTableFile;
	/**
	 * Project owner of the current EFMResults object
	 */
	private Project owner;
	/**
	 * Project's model
	 */
	private ISteadyStateModel model;
	/**
	 * Position of the columns in the model's S matrix that correspond to external metabolites.
	 * The remainder are internal metabolites.
	 */
	private ArrayList<Integer> externals;
	/**
	 * Number of EFMs
	 */
	private int numModes;
	/**
	 * Number of conversion rates calculated
	 */
	private int numConversions;
	/**
	 * The current list of FilteredEFMResults objects
	 */
	private ArrayList<FilteredEFMResults> filteredResults=null;
	/**
	 * Parameters used in this EFM Computation Experiment
	 */
	private EFMOutput output=null;
	/**
	 * Class Constructor
	 * @param name Name of the object
	 * @param emsFile Name of the file containing elementary modes information
	 * @param convsFile Name of the file containing conversions information
	 * @param relTableFile Name of the file containing relative rates table
	 * @param owner Project that owns the current object
	 * @param externals Positions of the columns in the S matrix that correspond to external metabolites.
	 * @param nmodes Number of EFMs calculated
	 * @param nconvs Number of conversions calculated
	 * @param output Parameters used in this run
	 */
    public EFMResults(String name, String emsFile, String convsFile,String relTableFile,Project owner,ArrayList<Integer> externals,int nmodes, int nconvs,EFMOutput output) {
        super(name);
        this.emsFile=emsFile;
        this.convsFile=convsFile;
        this.relTableFile=relTableFile;
        this.owner=owner;
        // The owner is dereferenced here, so a null owner throws NullPointerException. A model
        // that is not an ISteadyStateModel throws ClassCastException. The model is read once;
        // later changes to the project's model box are not followed unless setModel is called.
        this.model=(ISteadyStateModel)owner.getModelBox().getModel();
        // Kept by reference, so changes the caller makes to the list remain visible here.
        this.externals=externals;
        this.numModes=nmodes;
        this.numConversions=nconvs;
        // Every new result starts with an empty filtered list, so addFilteredResult works without
        // a prior setter call.
        this.filteredResults=new ArrayList<FilteredEFMResults>();
        this.output=output;
    }

    @Override
    public Project getOwnerProject() {
        return this.owner;
    }

    @Override
    public Class<?> getByClass(){
        // Returns the runtime class, so a subclass reports itself rather than EFMResults.
        return this.getClass();
    }

	public String getEmsFile() {
		return emsFile;
	}

	public void setEmsFile(String emsFile) {
		this.emsFile = emsFile;
	}

	public String getConvsFile() {
		return convsFile;
	}

	public void setConvsFile(String convsFile) {
		this.convsFile = convsFile;
	}

	public String getRelTableFile() {
		return relTableFile;
	}

	public void setRelTableFile(String relTableFile) {
		this.relTableFile = relTableFile;
	}
	 public String toString(){
	        return this.getName();
	    }

	public ISteadyStateModel getModel() {
		return model;
	}

	public void setModel(ISteadyStateModel model) {
		this.model = model;
	}

	public ArrayList<Integer> getExternals() {
		return externals;
	}

	public void setExternals(ArrayList<Integer> externals) {
		this.externals = externals;
	}

	public int getNumModes() {
		return numModes;
	}

	/**
	 * The mode and conversion counts are stored as given. Nothing checks them against the files or
	 * against each other.
	 */
	public void setNumModes(int numModes) {
		this.numModes = numModes;
	}

	public int getNumConversions() {
		return numConversions;
	}

	public void setNumConversions(int numConversions) {
		this.numConversions = numConversions;
	}
	/**
	 * This list is exposed as the elements of this LIST-structured datatype.
	 */
	@ListElements
	public ArrayList<FilteredEFMResults> getFilteredResults() {
		return filteredResults;
	}

	/**
	 * Replaces the list without notifying observers. A null list makes a later addFilteredResult
	 * throw NullPointerException.
	 */
	public void setFilteredResults(ArrayList<FilteredEFMResults> filteredResults) {
		this.filteredResults = filteredResults;
	}
	/**
	 * Duplicates are not rejected. The change flag is set after the element is added, so observers
	 * notified next already see it.
	 */
	public void addFilteredResult(FilteredEFMResults res){
		this.getFilteredResults().add(res);
    	this.setChanged();
    	this.notifyObservers();
	}

	public EFMOutput getOutput() {
		return output;
	}

	public void setOutput(EFMOutput output) {
		this.output = output;
	}
}
