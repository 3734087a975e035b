/*
 * Plays the host's part for the plug-in, and no more: reads a model from a small text file, shows the
 * host's main window, starts the plug-in as the host does, runs its operations through their ports and
 * opens its views. Closing the window saves the project into the workspace folder; started with
 * --load, it loads that project instead, and does not save over it.
 *
 * Arguments: [model file] [--workspace DIR] [--load] [--compression C] [--arithmetic A]
 * [--adjacency M] [--sorting S]
 */

import valtator.datatypes.EFMOutput;
import valtator.datatypes.EFMResults;
import valtator.datatypes.FilteredEFMResults;
import valtator.enums.EAdjacencyMethod;
import valtator.enums.EArithmetic;
import valtator.enums.ECompressionMethod;
import valtator.enums.ESortingStrategy;
import valtator.lifecycle.Lifecycle;
import valtator.operations.ComputeEFMsOperation;
import valtator.operations.FilterByConversionsOperation;
import valtator.views.OutputView;
import valtator.views.newcomponents.EFMFilteredResultsViewer;
import valtator.views.newcomponents.EFMFiltersQuickView;
import valtator.views.newcomponents.EFMYieldsFilterGUI;

import es.uvigo.ei.aibench.core.Core;
import es.uvigo.ei.aibench.core.ParamSpec;
import es.uvigo.ei.aibench.core.operation.OperationDefinition;
import es.uvigo.ei.aibench.workbench.ParamsReceiver;
import es.uvigo.ei.aibench.workbench.Workbench;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import metabolic.model.components.Metabolite;
import metabolic.model.components.Reaction;
import metabolic.model.components.enums.ReactionType;
import metabolic.model.steadystatemodel.SteadyStateModel;

import optflux.core.datatypes.model.SteadyStateModelBox;
import optflux.core.datatypes.project.Project;
import optflux.core.datatypes.project.interfaces.IAnalysisResult;
import optflux.core.saveloadproject.SaveLoadManager;

/**
 * Holds the state that main prepares before the window exists and that start, compute, filter and
 * close read later on the Swing event thread: the options, the project and its model box.
 */
public class HostExample {

	/**
	 * Each definition binds an operation id to its class, and execute feeds the given values to
	 * the class's input ports in port order, so the arguments in compute must follow ports 1 to 5.
	 */
	private static final OperationDefinition<ComputeEFMsOperation> COMPUTE = new OperationDefinition<ComputeEFMsOperation>(
			"plugins.valtator.computeefms", "Compute EFMs", ComputeEFMsOperation.class);
	private static final OperationDefinition<FilterByConversionsOperation> FILTER = new OperationDefinition<FilterByConversionsOperation>(
			"plugins.valtator.filterbyyields", "Filter EFMs by yields", FilterByConversionsOperation.class);

	/* Command-line options by name, with their defaults */
	private static Map<String, String> options = new HashMap<String, String>();
	/**
	 * Named after the model file; close saves it into the workspace unless --load was given.
	 */
	private static Project project;
	private static SteadyStateModelBox box;

	public static void main(String[] args) throws Exception {
		options.put("model", "example/model.txt");
		options.put("--workspace", "target/workspace");
		options.put("--compression", "STANDARD");
		options.put("--arithmetic", "BIGINT");
		options.put("--adjacency", "PATTERN_TREE_MIN_ZEROS");
		options.put("--sorting", "MOST_ZEROS_OR_ABS_LEX_MIN");
		// --load is a flag with no value; any other argument starting with -- takes the next
		// argument as its value, and a bare argument replaces the model path. For "m.txt --sorting
		// X --load" the model is m.txt and sorting is X. An option given last with no value makes
		// args[++i] throw.
		for (int i = 0; i < args.length; i++)
			if (args[i].equals("--load"))
				options.put("--load", "true");
			else if (args[i].startsWith("--"))
				options.put(args[i], args[++i]);
			else
				options.put("model", args[i]);
		// The workspace is set before anything is loaded or saved.
		SaveLoadManager.getInstance().setWorkspace(options.get("--workspace"));
		// "example/model.txt" gives the project name "model", since only a trailing .txt is
		// removed; a later --load run finds the saved project by this same name.
		project = new Project(new File(options.get("model")).getName().replaceAll("\\.txt$", ""));
		// The model is read on the main thread, so a bad model file ends main with an exception
		// before any window opens.
		box = new SteadyStateModelBox(readModel(options.get("model")), project);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				start();
			}
		});
	}

	/**
	 * Shows the main window, starts the plug-in, puts the model box on the clipboard, then computes
	 * or loads
	 */
	private static void start() {
		Workbench workbench = Workbench.getInstance();
		workbench.addOperation(COMPUTE, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				compute();
			}
		});
		workbench.addOperation(FILTER, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filter();
			}
		});
		JFrame frame = workbench.getMainFrame();
		frame.setTitle("Host example: " + project.getName());
		// The frame does nothing on its own when closed; close() decides whether to save and then
		// ends the process.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		frame.setVisible(true);

		// The plug-in starts before the box reaches the clipboard and before any project is
		// loaded, so its serializers are registered for the load and it sees the box arrive, which
		// enables COMPUTE.
		new Lifecycle().start();
		Core.getInstance().getClipboard().putItem(box, project.getName());
		// Without --load the model is computed at once and nothing is loaded.
		if (!options.containsKey("--load")) {
			compute();
			return;
		}
		// A failed load is reported, and the loop below still opens views for whatever results the
		// project holds.
		try {
			SaveLoadManager.getInstance().loadProject(project);
		} catch (Exception e) {
			workbench.error(e);
		}
		// Each loaded EFMResults gets an output view titled by its name, such as "Output of EFM
		// Results1", plus the two views of every filtered result saved with it.
		for (List<IAnalysisResult> list : project.getAnalysisResults().values())
			for (IAnalysisResult result : list)
				if (result instanceof EFMResults) {
					workbench.showView("Output of " + result.getName(), new OutputView(((EFMResults) result).getOutput()));
					for (FilteredEFMResults filtered : ((EFMResults) result).getFilteredResults())
						showFiltered(filtered);
				}
	}

	/**
	 * Runs the compute operation through its ports with the command line's options, and opens its
	 * output
	 */
	private static void compute() {
		try {
			// valueOf needs the exact enum constant name, so a misspelt option throws
			// IllegalArgumentException, which the catch reports; each successful run adds one more
			// EFMResults to the project.
			ComputeEFMsOperation op = COMPUTE.execute(box, ECompressionMethod.valueOf(options.get("--compression")),
					EArithmetic.valueOf(options.get("--arithmetic")), EAdjacencyMethod.valueOf(options.get("--adjacency")),
					ESortingStrategy.valueOf(options.get("--sorting")));
			// The compute operation has a single output port, the EFMOutput, so it is the first
			// output.
			Workbench.getInstance().showView("EFM output", new OutputView((EFMOutput) COMPUTE.getOutputs(op).get(0)));
		} catch (Exception e) {
			Workbench.getInstance().error(e);
		}
	}

	/**
	 * Opens the filter's input dialog; on OK the filter runs and its results open
	 */
	private static void filter() {
		final EFMYieldsFilterGUI gui = new EFMYieldsFilterGUI();
		// On OK the dialog calls back with the filter's parameters; finish is reached only when
		// the filter ran, and any exception goes back to the dialog through onValidationError
		// instead.
		gui.init(new ParamsReceiver() {
			public void paramsIntroduced(ParamSpec[] params) {
				try {
					FILTER.execute(params);
					gui.finish();
					// params[0] is the EFMResults the filter ran on; the filter appends its
					// FilteredEFMResults to that list, so the newest one is last.
					List<FilteredEFMResults> filtered = ((EFMResults) params[0].getValue()).getFilteredResults();
					showFiltered(filtered.get(filtered.size() - 1));
				} catch (Exception e) {
					gui.onValidationError(e);
				}
			}
		}, FILTER);
	}

	private static void showFiltered(FilteredEFMResults filtered) {
		Workbench.getInstance().showView("Filters", new EFMFiltersQuickView(filtered));
		Workbench.getInstance().showView("Filtered EFMs", new EFMFilteredResultsViewer(filtered));
	}

	private static void close() {
		try {
			// A project opened with --load is never saved back, so its stored results stay as they
			// were; the process exits even when saving fails, after the error is reported.
			if (!options.containsKey("--load"))
				SaveLoadManager.getInstance().saveProject(project);
		} catch (Exception e) {
			Workbench.getInstance().error(e);
		}
		System.exit(0);
	}

	/**
	 * Reads "external: A_ext B_ext ..." and reactions "id: 2 A + B => C" ("<=>" when reversible; a
	 * reaction with an empty side is a drain); metabolites in order of first appearance
	 */
	private static SteadyStateModel readModel(String file) throws Exception {
		// A LinkedHashSet gives each id one row, in order of first appearance, with external ids
		// placed where their external line occurs.
		LinkedHashSet<String> metabolites = new LinkedHashSet<String>();
		List<String> externals = new ArrayList<String>();
		List<Reaction> reactions = new ArrayList<Reaction>();
		List<Map<String, Double>> columns = new ArrayList<Map<String, Double>>();
		for (String line : Files.readAllLines(Paths.get(file))) {
			// Only lines whose first character is # are skipped as comments; an indented # line is
			// parsed as a reaction.
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			// Only the first colon splits, so the id is everything before it; a non-blank line
			// with no colon makes parts[1] throw.
			String[] parts = line.split(":", 2);
			if (parts[0].trim().equals("external")) {
				externals.addAll(Arrays.asList(parts[1].trim().split("\\s+")));
				metabolites.addAll(externals);
				continue;
			}
			// The -1 limit keeps an empty trailing side: "A_ext =>" yields "A_ext " and "", so
			// sides[1] exists and the reaction counts as a drain.
			String[] sides = parts[1].split("<=>|=>", -1);
			Map<String, Double> column = new LinkedHashMap<String, Double>();
			// Left terms count negative and right terms positive, and a metabolite on both sides
			// nets out: "2 A + B => C" gives A -2, B -1, C 1.
			for (int side = 0; side < 2; side++)
				for (String term : sides[side].trim().split("\\s*\\+\\s*")) {
					if (term.isEmpty())
						continue;
					String[] words = term.split("\\s+");
					String id = words[words.length - 1];
					// The last word is the id and a first word, if present, the coefficient: "2 A"
					// gives 2, a bare "B" gives 1.
					double coef = words.length > 1 ? Double.parseDouble(words[0]) : 1;
					metabolites.add(id);
					column.put(id, (column.containsKey(id) ? column.get(id) : 0) + (side == 0 ? -coef : coef));
				}
			boolean drain = sides[0].trim().isEmpty() || sides[1].trim().isEmpty();
			reactions.add(new Reaction(parts[0].trim(), parts[1].contains("<=>"),
					drain ? ReactionType.DRAIN : ReactionType.INTERNAL));
			columns.add(column);
		}
		List<Metabolite> ms = new ArrayList<Metabolite>();
		double[][] stoich = new double[metabolites.size()][reactions.size()];
		// Rows follow the set's order and columns follow the file's reaction order; ms.size() is
		// the current row because the metabolite is added only after its row is filled, and
		// metabolites absent from a reaction stay 0.
		for (String id : metabolites) {
			for (int j = 0; j < columns.size(); j++)
				if (columns.get(j).containsKey(id))
					stoich[ms.size()][j] = columns.get(j).get(id);
			// Only ids named on an external line become boundary metabolites; every other id is
			// internal.
			ms.add(new Metabolite(id, externals.contains(id)));
		}
		return new SteadyStateModel(ms, reactions, stoich);
	}
}
