package valtator.datatypes;

import valtator.filters.FilteringOptionsEnum;

import es.uvigo.ei.aibench.core.datatypes.annotation.Datatype;
import es.uvigo.ei.aibench.core.datatypes.annotation.Structure;

import java.io.Serializable;
import java.util.ArrayList;

import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.ISimulationResult;

import utilities.datastructures.map.indexedhashmap.IndexedHashMap;

/**
 * A results object containing data from elementary flux modes filtered out from EFMResults data
 */
@Datatype(structure=Structure.SIMPLE, renamed=false)
public class FilteredEFMResults implements ISimulationResult, Serializable {

    /**
     * For both serialization and polymorphical purposes
     */
	private static final long serialVersionUID = 1L;
	/**
	 * Project owner of the current object
	 */
	protected Project owner=null;
	/**
	 * EFMResult object that filtered out the current selection
	 */
	protected EFMResults originalResult=null;
	/**
	 * Detailed information concerning each EFM of the selection
	 */
	protected IndexedHashMap<Integer,String[]> info=null;
	/**
	 * Yield information about each EFM
	 */
	protected IndexedHashMap<Integer,Double> yields=null;
	/**
	 * Names of the metabolites designated as External for the current project
	 */
	protected ArrayList<String> externals=null;
	/**
	 * List of filters used during the current filtering session
	 */
	protected IndexedHashMap<String,FilteringOptionsEnum> filters=null;
	/**
	 * General Class Constructor
	 * @param owner Project owner of the current object
	 * @param originalResult EFMResult that filtered out this object
	 * @param info Detailed information on the current EFM selection
	 * @param yields yield information of each EFM
	 * @param externals names of external metabolites
	 * @param filters filters used for filtering EFMs contained in the object
	 */
	public FilteredEFMResults(Project owner,EFMResults originalResult,IndexedHashMap<Integer,String[]> info, IndexedHashMap<Integer,Double> yields, ArrayList<String> externals, IndexedHashMap<String,FilteringOptionsEnum> filters){
		// Every argument is stored as given, with no copies and no null checks, so any field may
		// be null.
		this.owner=owner;
		this.originalResult=originalResult;
		// Yields and info are both keyed by Integer. Nothing here checks that the two key sets
		// match.
		this.yields=yields;
		this.info=info;
		this.externals=externals;
		this.filters=filters;
	}

	public IndexedHashMap<Integer, String[]> getInfo() {
		return info;
	}

	public void setInfo(IndexedHashMap<Integer, String[]> info) {
		this.info = info;
	}

    /**
     * Get the yields getter
     * @return Information of efficiency for each EFM (corresponding to the objective function)
     */
	public IndexedHashMap<Integer, Double> getYields() {
		return yields;
	}

    /**
     * Sets the data concerning yields
     * @param yields The Map containing the yields for each EFM
     */
	public void setYields(IndexedHashMap<Integer, Double> yields) {
		this.yields = yields;
	}
	@Override
    public Class<?> getByClass() {

        // Returns the runtime class, so a subclass reports itself rather than FilteredEFMResults.
        return this.getClass();
    }

	@Override
	public String getName() {
		// There is no name field. The name is always the empty string, whatever the constructor
		// received.
		return "";
	}

	public EFMResults getOriginalResult() {
		return originalResult;
	}

	/**
	 * Only this back-reference changes. The other result's filtered list is untouched; adding this
	 * object to it takes a separate addFilteredResult call.
	 */
	public void setOriginalResult(EFMResults originalResult) {
		this.originalResult = originalResult;
	}

	public ArrayList<String> getExternals() {
		return externals;
	}

	public void setExternals(ArrayList<String> externals) {
		this.externals = externals;
	}

    /**
     * Accesses the data concerning the applied filters
     * @return the Filtering Option selected for each of the data fields
     * @see FilteringOptionsEnum
     */
	public IndexedHashMap<String, FilteringOptionsEnum> getFilters() {
		return filters;
	}

    /**
     * Sets the information about the applied Filtering Options
     * @param filters The Filtering Options applied to each data field
     */
	public void setFilters(IndexedHashMap<String, FilteringOptionsEnum> filters) {
		// Per the getter's contract, keys are data field names and values are the filtering option
		// applied to that field.
		this.filters = filters;
	}
}
