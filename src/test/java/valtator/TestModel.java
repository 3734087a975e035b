package valtator;

import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.enums.EAdjacencyMethod;
import valtator.enums.EArithmetic;
import valtator.enums.ECompressionMethod;
import valtator.enums.ESortingStrategy;
import valtator.filters.FilteringOptionsEnum;
import valtator.operations.ComputeEFMsOperation;
import valtator.operations.FilterByConversionsOperation;

import es.uvigo.ei.aibench.core.operation.OperationDefinition;

import java.util.ArrayList;
import java.util.List;

import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;
import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.SteadyStateModel;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.datatypes.project.Project;

import utilities.datastructures.map.indexedhashmap.IndexedHashMap;

/**
 * The tests' model, its project, and the results that the compute operation makes of it. The drain
 * comes first; externals A_ext, B_ext, P_ext, O_ext; internals C, D.
 * EX_A: => A_ext (drain); R1: 3 A_ext => C; R2: C <=> D; R3: D => P_ext; R4: C => P_ext;
 * R5: D => B_ext + P_ext; R6: C => O_ext.
 * Its modes: R1+R4 and R1+R2+R3 (both 3 A_ext => P_ext), R1+R2+R5 (3 A_ext => B_ext + P_ext) and
 * R1+R6 (3 A_ext => O_ext).
 */
public class TestModel {

	public static final String[] METABOLITES = { "A_ext", "B_ext", "P_ext", "O_ext", "C", "D" };
	public static final String[] REACTIONS = { "EX_A", "R1", "R2", "R3", "R4", "R5", "R6" };
	/**
	 * Rows follow METABOLITES and columns REACTIONS; R1's -3 in row A_ext means 3 A_ext are used
	 * for each C made
	 */
	public static final double[][] STOICH = {
			{ 1, -3, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 1, 0 },
			{ 0, 0, 0, 1, 1, 1, 0 },
			{ 0, 0, 0, 0, 0, 0, 1 },
			{ 0, 1, -1, 0, -1, 0, -1 },
			{ 0, 0, 1, -1, 0, -1, 0 } };

	/**
	 * A new project holding a model; a metabolite is external when its id ends in _ext, a reaction
	 * is reversible when its id starts with R2, and a drain when its id starts with EX_
	 */
	public static SteadyStateModelBox newModelBox(String[] metabolites, String[] reactions, double[][] stoich) {
		List<Metabolite> ms = new ArrayList<Metabolite>();
		for (String id : metabolites)
			ms.add(new Metabolite(id, id.endsWith("_ext")));
		List<Reaction> rs = new ArrayList<Reaction>();
		// Only R2 is reversible in the default model
		for (String id : reactions)
			rs.add(new Reaction(id, id.startsWith("R2"), id.startsWith("EX_") ? ReactionType.DRAIN : ReactionType.INTERNAL));
		// Each call makes its own project, so result names and counts start afresh
		return new SteadyStateModelBox(new SteadyStateModel(ms, rs, stoich), new Project("Test project"));
	}

	public static SteadyStateModelBox newModelBox() {
		return newModelBox(METABOLITES, REACTIONS, STOICH);
	}

	/**
	 * Runs the compute operation through its ports in order, as the host does
	 */
	public static ComputeEFMsOperation compute(SteadyStateModelBox box) throws Exception {
		// The arguments follow the port order; the last one, sorting, starts the computation
		return new OperationDefinition<ComputeEFMsOperation>("plugins.valtator.computeefms", "Compute EFMs",
				ComputeEFMsOperation.class).execute(box, ECompressionMethod.STANDARD, EArithmetic.BIGINT,
				EAdjacencyMethod.PATTERN_TREE_MIN_ZEROS, ESortingStrategy.MOST_ZEROS_OR_ABS_LEX_MIN);
	}

	/**
	 * The project's last EFMResults
	 */
	public static EFMResults lastResults(Project project) {
		// Results are added to "Elementary Modes" in order, so the last is the newest
		List<?> list = project.getAnalysisResults("Elementary Modes");
		return (EFMResults) list.get(list.size() - 1);
	}

	/**
	 * Runs the filter operation through its ports in order, as the host does, with the options of
	 * A_ext, B_ext, P_ext and O_ext, giving the filtered results it added
	 */
	public static FilteredEFMResults filter(EFMResults res, FilteringOptionsEnum[] options, String in, String out,
			boolean bpcy, String biomass) throws Exception {
		IndexedHashMap<String, FilteringOptionsEnum> filters = new IndexedHashMap<String, FilteringOptionsEnum>();
		// The i-th option applies to METABOLITES[i], so at most six options fit; the four
		// externals come first
		for (int i = 0; i < options.length; i++)
			filters.put(METABOLITES[i], options[i]);
		new OperationDefinition<FilterByConversionsOperation>("plugins.valtator.filterbyyields", "Filter by yields",
				FilterByConversionsOperation.class).execute(res, filters, in, out, bpcy, biomass);
		// The filter appends its result, so the last entry is the one just made
		return res.getFilteredResults().get(res.getFilteredResults().size() - 1);
	}
}
